/*
 * Wraps Yandex Mobile Ads in the same shape as the Google wrapper: a banner view, and an
 * interstitial delivered as a show function that takes an activity.
 */
package garbedex.manicure.ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

/**
 * Yandex Mobile Ads: a banner and an interstitial.
 */
class AdsYandex(private val context: Context) {
    fun banner(context: Context, adUnitId: String): View = BannerAdView(context).apply {
        setAdUnitId(adUnitId)
        // A sticky size fitted to a BANNER_WIDTH of 320 dp on the given context's screen.
        setAdSize(BannerAdSize.stickySize(context, BANNER_WIDTH))
        loadAd(AdRequest.Builder().build())
    }

    /**
     * The loader uses the constructor's context, not a caller's. The loaded ad arrives through
     * onLoaded as a bound show method.
     */
    fun loadInterstitial(adUnitId: String, onLoaded: ((Activity) -> Unit) -> Unit) =
        InterstitialAdLoader(context).apply {
            setAdLoadListener(object : InterstitialAdLoadListener {
                override fun onAdLoaded(interstitialAd: InterstitialAd) = onLoaded(interstitialAd::show)
                // A failed load calls nothing, so the caller's interstitial stays null until a
                // later attempt.
                override fun onAdFailedToLoad(error: AdRequestError) {}
            })
            loadAd(AdRequestConfiguration.Builder(adUnitId).build())
        }

    private companion object {
        /**
         * The width in dp passed to stickySize.
         */
        const val BANNER_WIDTH = 320
    }
}
