/*
 * Wraps Google Mobile Ads in plain callbacks so the caller never handles SDK types. A banner
 * reports a failed load through onFailed. A loaded interstitial is handed over as a function that
 * shows it on a given activity.
 */
package garbedex.manicure.ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Google Mobile Ads: a banner and an interstitial.
 */
class AdsGoogle {
    /**
     * The ad request goes out as soon as the view is built, before it is attached.
     */
    fun banner(context: Context, adUnitId: String, onFailed: () -> Unit): View = AdView(context).apply {
        setAdSize(AdSize.BANNER)
        this.adUnitId = adUnitId
        adListener = object : AdListener() {
            // Only a load failure reaches the caller; other ad events are ignored.
            override fun onAdFailedToLoad(error: LoadAdError) = onFailed()
        }
        loadAd(AdRequest.Builder().build())
    }

    fun loadInterstitial(
        context: Context, adUnitId: String, onLoaded: ((Activity) -> Unit) -> Unit, onFailed: () -> Unit
    ) = InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
        // The bound method reference keeps the loaded ad, so the caller can show it later.
        override fun onAdLoaded(interstitialAd: InterstitialAd) = onLoaded(interstitialAd::show)
        override fun onAdFailedToLoad(adError: LoadAdError) = onFailed()
    })
}
