package garbedex.manicure

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import garbedex.manicure.ads.Ads
import garbedex.manicure.ads.GoogleMobileAdsConsentManager
import garbedex.manicure.navigation.AppNavigation
import garbedex.manicure.ui.theme.NailArtDesignsStepByStepTheme

private const val APP_PREFERENCES = "mysettings"
private const val APP_PREFERENCES_FINGER = "mysettings"
const val TAG = "aaabbb"

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    @Inject
    lateinit var ads: Ads

    /**
     * Guards against a second SDK initialization, since initializeMobileAdsSdk can be reached from
     * both consent paths.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getConsentStatus()

        var isShowFinger = true
        val sPref = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
        // Only the key's presence matters: once the back-click callback stores it, the finger hint
        // stays hidden on later launches.
        if (sPref.contains(APP_PREFERENCES_FINGER)) {
            isShowFinger = false
        }

        setContent {
            NailArtDesignsStepByStepTheme (this)
            {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val controller = rememberNavController()
                    AppNavigation(this, ads, controller, isShowFinger, onBackClick = {
                        val editor = sPref.edit()
                        editor.putBoolean(APP_PREFERENCES_FINGER, true)
                        editor.apply()
                    })
                }
            }
        }
    }

    //УМПы
    private fun getConsentStatus() {
        val googleMobileAdsConsentManager = GoogleMobileAdsConsentManager(this)
        googleMobileAdsConsentManager.gatherConsent { validationError ->
            validationError?.let {
                val text = "${it.errorCode}: ${it.message}"
                Log.d(TAG, text)
            }

            // Runs after every consent result, including errors, which are only logged.
            if (googleMobileAdsConsentManager.canRequestAds) {
                initializeMobileAdsSdk()
            }

            if (googleMobileAdsConsentManager.isFormAvailable) {
                invalidateOptionsMenu()
            }
        }

        // Consent from an earlier session may already allow ads, so initialize now instead of
        // waiting for the consent callback.
        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk()
        }
    }

    private fun initializeMobileAdsSdk() {
        // The first caller wins; later calls from the other path return without reinitializing or
        // reloading the interstitial.
        if (isMobileAdsInitializeCalled.get()) {
            return
        }
        Log.i(TAG, "initializeMobileAdsSdk: ")
        isMobileAdsInitializeCalled.set(true)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this)
        com.yandex.mobile.ads.common.MobileAds.initialize(this) {}

        // Interstitial loading starts only after both SDK initialize calls have been made.
        ads.loadingInterstitial(this)
    }
}
