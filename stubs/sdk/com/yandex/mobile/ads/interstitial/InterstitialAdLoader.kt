// Stand-in for Yandex Mobile Ads' interstitial, which no registry here serves: a load succeeds, and show
// reports the ad shown and dismissed without a screen.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import android.util.Log
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.LOG_TAG
import com.yandex.mobile.ads.common.answer

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) = answer {
        Log.d(LOG_TAG, "interstitial loaded ${configuration.adUnitId}")
        listener?.onAdLoaded(InterstitialAd(configuration.adUnitId))
    }
}

class InterstitialAd internal constructor(private val adUnitId: String) {
    fun show(activity: Activity) {
        Log.d(LOG_TAG, "interstitial shown $adUnitId")
        Log.d(LOG_TAG, "interstitial dismissed $adUnitId")
    }
}

interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}
