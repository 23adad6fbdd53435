/*
 * Hosts the app's screens and its ads. It first gathers ad consent, which may start both ad SDKs
 * and an interstitial load once. It then sets the Compose navigation as content and lays a
 * view-binding layout over it; that layout's main_container takes the fragments opened through
 * showScreen. The finger hint shows until a stored preference key exists, and the hint's hide
 * callback writes that key. The companion object keeps the catalogue and the recommended list
 * copied from MainViewModel.
 */
package garbedex.manicure

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.launch
import garbedex.manicure.ads.Ads
import garbedex.manicure.ads.GoogleMobileAdsConsentManager
import garbedex.manicure.databinding.ActivityMainBinding
import garbedex.manicure.navigation.AppNavigation
import garbedex.manicure.network.dto.Recommended
import garbedex.manicure.screens.main.MainViewModel
import garbedex.manicure.ui.theme.NailArtDesignsStepByStepTheme

/**
 * The preference file and the finger key share one name; only whether the key is present is
 * checked, never its stored value.
 */
private const val APP_PREFERENCES = "mysettings"
private const val APP_PREFERENCES_FINGER = "mysettings"
const val TAG = "aaabbb"

@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity(), RateDialog.Rate, BeginFragment.EventBeginFragment {

    @Inject
    lateinit var ads: Ads

    /** The same view model that the Compose screens get from hiltViewModel(). */
    private val viewModel: MainViewModel by viewModels()

    /** Hosts the earlier version's screens over the Compose content; empty until one is put there. */
    lateinit var rootView: ActivityMainBinding

    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getConsentStatus()

        // The hint is shown only until onHideFinger has stored the key; on every later launch
        // contains() is true and false is passed.
        var isShowFinger = true
        val sPref = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
        if (sPref.contains(APP_PREFERENCES_FINGER)) {
            isShowFinger = false
        }

        // The Compose tree is set first, and addContentView below then adds the binding's root on
        // top of it, filling the window.
        setContent {
            NailArtDesignsStepByStepTheme (this)
            {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val controller = rememberNavController()
                    AppNavigation(this, ads, controller, isShowFinger, onHideFinger = {
                        val editor = sPref.edit()
                        editor.putBoolean(APP_PREFERENCES_FINGER, true)
                        editor.apply()
                    })
                }
            }
        }

        // rootView is assigned only here, so showScreen and openContent need onCreate to have run.
        rootView = ActivityMainBinding.inflate(layoutInflater)
        addContentView(rootView.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // mLibrary is read from the view model once, while mRecommendedList is replaced on every
        // emission for as long as the activity's lifecycle scope lives.
        mLibrary = viewModel.library
        lifecycleScope.launch { viewModel.listRecommended.collect { mRecommendedList = it } }
    }

    /** Opens a design's article in main_container. */
    fun openContent(name: String) = showScreen(ContentFragment.newInstance(name))

    override fun onClickBtnBegin() = showScreen(CategoryFragment())

    override fun onClickBtnFavorite() = showScreen(FavoriteFragment())

    /** The rate dialog's "rate" opens the app's store page. */
    override fun openGP(dialogFragment: DialogFragment) = Utilities.openGP(this, packageName)

    /**
     * Replacing in mainContainer and adding the transaction to the back stack lets Back pop this
     * fragment again.
     */
    private fun showScreen(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(rootView.mainContainer.id, fragment)
            .addToBackStack(null)
            .commit()
    }

    //УМПы
    private fun getConsentStatus() {
        // The callback may arrive only after the consent form. The check after it lets the SDKs
        // start right away when canRequestAds is already true.
        val googleMobileAdsConsentManager = GoogleMobileAdsConsentManager(this)
        googleMobileAdsConsentManager.gatherConsent { validationError ->
            validationError?.let {
                val text = "${it.errorCode}: ${it.message}"
                Log.d(TAG, text)
            }

            if (googleMobileAdsConsentManager.canRequestAds) {
                initializeMobileAdsSdk()
            }

            // Rebuilds the options menu when a consent form is available.
            if (googleMobileAdsConsentManager.isFormAvailable) {
                invalidateOptionsMenu()
            }
        }

        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk()
        }
    }

    private fun initializeMobileAdsSdk() {
        // Both consent paths can reach this method, and the flag makes only the first call
        // initialize the SDKs and load an interstitial.
        if (isMobileAdsInitializeCalled.get()) {
            return
        }
        Log.i(TAG, "initializeMobileAdsSdk: ")
        isMobileAdsInitializeCalled.set(true)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this)
        com.yandex.mobile.ads.common.MobileAds.initialize(this) {}

        // Interstitial loading starts only after both ad SDKs were told to initialize.
        ads.loadingInterstitial(this)
    }

    companion object {
        /** Articles left since the earlier version's article screen last showed an interstitial. */
        var countFullScreenAd = 0

        /** The catalogue, with the like counts the app received. */
        lateinit var mLibrary: Library

        /** The recommended apps the app received, the list the Compose page shows. */
        var mRecommendedList: List<Recommended> = emptyList()

        /** Whether the earlier version's recommended page has reported its view. */
        var isPostShowRecommended = false
    }
}
