package garbedex.manicure.ads

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import garbedex.manicure.R

/**
 * The app's banner and interstitial: Google's ad first, Yandex's where Google's fails to load.
 */
class Ads(private val context: Context, private val adsGoogle: AdsGoogle, private val adsYandex: AdsYandex) {
    /** Shows the loaded interstitial; null while none is ready. */
    private var interstitial: ((Activity) -> Unit)? = null

    fun loadingInterstitial(activity: Activity) {
        if (interstitial != null) return
        adsGoogle.loadInterstitial(activity, context.getString(R.string.interstitialAdGoogle), { interstitial = it }) {
            adsYandex.loadInterstitial(context.getString(R.string.interstitialAdYa)) { interstitial = it }
        }
    }

    /**
     * Shows the ready interstitial, which is then used up, and starts loading the next one.
     */
    fun showInterstitial(activity: Activity) {
        val show = interstitial ?: return
        interstitial = null
        show(activity)
        loadingInterstitial(activity)
    }

    @Composable
    fun BannerAds(bannerGoogle: Int, bannerYa: Int) {
        val googleId = stringResource(bannerGoogle)
        val yandexId = stringResource(bannerYa)
        val isGoogleFailed = remember { mutableStateOf(false) }
        if (isGoogleFailed.value) {
            AndroidView(modifier = Modifier.fillMaxWidth(), factory = { adsYandex.banner(it, yandexId) })
        } else {
            AndroidView(modifier = Modifier.fillMaxWidth(), factory = {
                adsGoogle.banner(it, googleId) { isGoogleFailed.value = true }
            })
        }
    }
}
