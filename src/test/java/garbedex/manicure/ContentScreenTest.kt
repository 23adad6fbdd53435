/*
 * Robolectric tests of a design's article page. openArticle passes the splash, checks that the
 * finger hint is shown once, and opens the first design. back() presses back on the UI thread. One
 * test checks the WebView's HTML, the banner, and that the page's first two clickable nodes store
 * a like and a favourite. The other checks that returning shows the interstitial and hides the
 * hint, and that the hint stays hidden after the activity is recreated.
 */
package garbedex.manicure

import android.content.Context
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A design's article, opened from the main screen as MainActivity starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ContentScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openArticle() {
        rule.mainClock.advanceTimeBy(2_000)
        assertEquals(1, fingers())
        rule.onNodeWithText("Pine branches").performClick()
        rule.waitForIdle()
    }

    private fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /**
     * Counts the nodes described as GIF: 1 before any article is opened, 0 afterwards.
     */
    private fun fingers() = rule.onAllNodesWithContentDescription("GIF").fetchSemanticsNodes().size

    @Test
    fun tappingADesignOpensItsArticleWithLikeFavoriteAndBanner() {
        openArticle()
        val webView = rule.activity.window.decorView.find<WebView>().single()
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("<h1>Pine branches</h1>"))
        assertEquals(1, rule.activity.window.decorView.find<AdView>().size)
        // The first two clickable nodes are taken as like and then favourite. The await checks
        // both by the file name winter_7, the name used for Pine branches.
        rule.onAllNodes(hasClickAction())[0].performClick()
        rule.onAllNodes(hasClickAction())[1].performClick()
        rule.await { Tools.checkIsLike(rule.activity, "winter_7") && Tools.checkIsFavorite(rule.activity, "winter_7") }
    }

    @Test
    fun backReturnsToMainShowsTheInterstitialAndHidesTheFingerHintForGood() {
        openArticle()
        back()
        rule.onNodeWithText("WINTER").assertExists()
        assertEquals(1, logs("GoogleMobileAds", "interstitial shown"))
        assertEquals(0, fingers())
        // The hidden state is kept in the mysettings preferences, which is why the hint is still
        // absent after recreate() below.
        assertTrue(rule.activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE).contains("mysettings"))
        rule.activityRule.scenario.recreate()
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithText("Pine branches").assertExists()
        assertEquals(0, fingers())
    }
}
