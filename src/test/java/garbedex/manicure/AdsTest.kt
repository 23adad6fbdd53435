/*
 * Robolectric tests that start MainActivity and check the ad flow through counts that logs()
 * returns per library and event. Setting MobileAds.failLoads makes Google loads fail, which lets
 * the tests check the Yandex fallback for both the interstitial and the article banner.
 */
package garbedex.manicure

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Consent and ads, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun succeedLoads() {
        // The flag is shared across tests in the process, so without this reset a test that sets
        // it would leave loads failing for the next test.
        MobileAds.failLoads = false
    }

    @Test
    fun startGathersConsentInitialisesBothSdksOnceAndLoadsTheInterstitial() {
        rule.waitForIdle()
        assertEquals(1, logs("UserMessagingPlatform", "requestConsentInfoUpdate"))
        assertEquals(1, logs("GoogleMobileAds", "initialize"))
        assertEquals(1, logs("YandexMobileAds", "initialize"))
        assertEquals(1, logs("GoogleMobileAds", "interstitial loaded"))
    }

    @Test
    fun aReadyInterstitialIsShownOnceThenTheNextOneLoads() {
        val activity = rule.activity
        // Two calls in a row: one expected show means the second call finds no ready ad. The two
        // loads are the start-up load plus the reload that follows the show.
        activity.ads.showInterstitial(activity)
        activity.ads.showInterstitial(activity)
        rule.waitForIdle()
        assertEquals(1, logs("GoogleMobileAds", "interstitial shown"))
        assertEquals(2, logs("GoogleMobileAds", "interstitial loaded"))
    }

    @Test
    fun theNextInterstitialFallsBackToYandexWhenGoogleFails() {
        val activity = rule.activity
        // Set before the first show, so the reload that follows the show fails and the second call
        // falls back to the Yandex interstitial.
        MobileAds.failLoads = true
        activity.ads.showInterstitial(activity)
        rule.waitForIdle()
        activity.ads.showInterstitial(activity)
        assertEquals(1, logs("GoogleMobileAds", "interstitial failed"))
        assertEquals(1, logs("YandexMobileAds", "interstitial shown"))
    }

    @Test
    fun articleBannerFallsBackToYandexWhenGoogleFails() {
        MobileAds.failLoads = true
        // Advancing the clock 2 seconds passes the splash before the first design is tapped.
        rule.mainClock.advanceTimeBy(2_000)
        rule.onAllNodesWithText("Pine branches")[0].performClick()
        rule.waitForIdle()
        val root = rule.activity.window.decorView
        assertTrue(root.find<AdView>().isEmpty())
        assertEquals(1, root.find<BannerAdView>().size)
        assertEquals(1, logs("GoogleMobileAds", "banner failed"))
    }
}
