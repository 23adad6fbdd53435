// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: only the members
// the app calls. No ad service is reached: a banner is a plain "Ad" placeholder that reports it loaded.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.widget.TextView

internal const val LOG_TAG = "GoogleMobileAds"

/** Runs a load's result later on the main thread, as the SDK does. */
internal fun answer(result: () -> Unit) {
    Handler(Looper.getMainLooper()).post(result)
}

object MobileAds {
    /** Set by a test's own call only: every later load fails. */
    @JvmStatic
    var failLoads = false

    @JvmStatic
    fun initialize(context: Context) {
        Log.d(LOG_TAG, "initialize")
    }

    @JvmStatic
    fun setRequestConfiguration(requestConfiguration: RequestConfiguration) {}
}

class RequestConfiguration private constructor() {
    class Builder {
        fun build() = RequestConfiguration()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String)

class AdSize(val width: Int, val height: Int) {
    fun getHeightInPixels(context: Context) = (height * context.resources.displayMetrics.density).toInt()

    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)

        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class AdView(context: Context) : TextView(context) {
    var adUnitId = ""
    var adListener: AdListener? = null
    private var adSize = AdSize.BANNER

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.rgb(255, 224, 130))
        setTextColor(Color.BLACK)
    }

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
        minHeight = adSize.getHeightInPixels(context)
    }

    fun loadAd(adRequest: AdRequest) = answer {
        Log.d(LOG_TAG, "banner ${if (MobileAds.failLoads) "failed" else "loaded"} $adUnitId")
        if (MobileAds.failLoads) adListener?.onAdFailedToLoad(LoadAdError(3, "No fill")) else adListener?.onAdLoaded()
    }

    fun pause() {}
    fun resume() {}
    fun destroy() {}
}
