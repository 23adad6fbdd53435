// Stand-in for Google Mobile Ads' interstitial, which no registry here serves: a load succeeds unless a test
// made loads fail, and show reports the ad shown and dismissed without a screen.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LOG_TAG
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.answer

class InterstitialAd private constructor(private val adUnitId: String) {
    fun show(activity: Activity) {
        Log.d(LOG_TAG, "interstitial shown $adUnitId")
        Log.d(LOG_TAG, "interstitial dismissed $adUnitId")
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) = answer {
            Log.d(LOG_TAG, "interstitial ${if (MobileAds.failLoads) "failed" else "loaded"} $adUnitId")
            if (MobileAds.failLoads) callback.onAdFailedToLoad(LoadAdError(3, "No fill"))
            else callback.onAdLoaded(InterstitialAd(adUnitId))
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
