// Stand-in for Yandex Mobile Ads, which no registry here serves: only the members the app calls.
// initialize calls back at once; no ad service is reached.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

internal const val LOG_TAG = "YandexMobileAds"

/** Runs a load's result later on the main thread, as the SDK does. */
internal fun answer(result: () -> Unit) {
    Handler(Looper.getMainLooper()).post(result)
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        Log.d(LOG_TAG, "initialize")
        listener.onInitializationCompleted()
    }
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequestError(val code: Int, val description: String)
