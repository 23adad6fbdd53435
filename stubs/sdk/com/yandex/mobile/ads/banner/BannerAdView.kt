// Stand-in for Yandex Mobile Ads' banner, which no registry here serves: a plain "Ad" placeholder that
// reports it loaded.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.LOG_TAG
import com.yandex.mobile.ads.common.answer

class BannerAdView(context: Context) : TextView(context) {
    private var adUnitId = ""

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.rgb(178, 223, 219))
        setTextColor(Color.BLACK)
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSize(adSize: BannerAdSize) {
        minHeight = (adSize.height * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Only logs the load and tells no listener, unlike the real banner, which reports load results
     * to its event listener.
     */
    fun loadAd(adRequest: AdRequest) = answer {
        Log.d(LOG_TAG, "banner loaded $adUnitId")
    }
}

class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun stickySize(context: Context, width: Int) = BannerAdSize(width, 50)
    }
}
