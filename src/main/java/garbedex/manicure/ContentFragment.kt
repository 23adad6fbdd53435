/*
 * Shows one article, named by its argument, as HTML read from a raw resource into a WebView. It
 * adds like and favorite toggles, back and home navigation, an adaptive banner and an interstitial
 * ad. newInstance stores the name, and onCreateView reads it, loads the text, sets the toggle
 * icons through Tools and requests the ads. Interstitials are paced by the shared
 * MainActivity.countFullScreenAd: onCreateView loads one only when the counter is positive, and
 * onDetach increments it, shows a loaded ad once it exceeds one and then resets it to zero. The
 * banner AdView follows the fragment's pause, resume and destroy callbacks.
 */
package garbedex.manicure

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import garbedex.manicure.databinding.ActivityContentBinding

class ContentFragment : Fragment(), View.OnClickListener {

    private var _binding: ActivityContentBinding? = null
    private val rootView get() = _binding!!

    private var nameArticle = ""
    private var isLike = false
    private var isFavorite = false
    private var adView: AdView? = null
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = ActivityContentBinding.inflate(inflater, container, false)

        val contentArticle = arguments?.getString(KEY_CONTENT_ARTICLE)
        // Throws NullPointerException when the fragment was not built through newInstance, because
        // the argument is then missing.
        nameArticle = contentArticle!!

        setDescription(requireActivity(), contentArticle)

        isLike = Tools.checkIsLike(requireActivity(), nameArticle)
        isFavorite = Tools.checkIsFavorite(requireActivity(), nameArticle)

        Tools.setImageLike(requireActivity(), nameArticle, rootView.btnLike)
        Tools.setImageFavorite(requireActivity(), nameArticle, rootView.btnFavorite)

        rootView.btnBack.setOnClickListener(this)
        rootView.btnHome.setOnClickListener(this)
        rootView.btnLike.setOnClickListener(this)
        rootView.btnFavorite.setOnClickListener(this)

        MobileAds.initialize(requireActivity())
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().build())

        adView = AdView(requireActivity())
        val adContainer = rootView.blockAds
        adContainer.addView(adView)

        val bannerId = requireActivity().getString(R.string.banner)
        // Runs inside onCreateView, before layout, so the container width is usually zero and
        // getAdSize uses the screen width instead.
        val adSize = getAdSize(adContainer, requireActivity())

        loadBanner(bannerId, adSize, adContainer)

        // Starting at zero, the first article loads no interstitial. Its detach sets the counter
        // to 1, so the next article loads one, and that article's detach raises the counter to 2
        // and shows it.
        if (MainActivity.countFullScreenAd > 0) {
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(
                requireActivity(),
                requireActivity().resources.getString(R.string.interstitialAd),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }
                })

        }

        return rootView.root
    }

    private fun loadBanner(adUnitId: String, adSize: AdSize, frameLayout: FrameLayout) {
        adView!!.adUnitId = adUnitId
        adView!!.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        // The container takes the banner's pixel height before the ad request is made.
        frameLayout.layoutParams.height = adSize.getHeightInPixels(requireActivity())
        adView!!.loadAd(adRequest)

    }

    /**
     * Converts the width in pixels to density-independent pixels for the adaptive banner, so 1080
     * px at density 2.75 gives 392 dp. A zero width, as before layout, is replaced by the full
     * display width.
     */
    fun getAdSize(viewGroup: ViewGroup, activity: Activity): AdSize {
        val display: Display = activity.windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val density: Float = metrics.density
        var width: Float = viewGroup.width.toFloat()
        if (width == 0.0f) {
            width = metrics.widthPixels.toFloat()
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            (width / density).toInt()
        )
    }

    private fun setDescription(context: Context, nameArticle: String) {
        val mTextInfo = readRawTextFile(
            context,
            resources.getIdentifier(nameArticle, "raw", requireActivity().packageName)
        )
        // The asset base URL lets relative images and links in the HTML resolve against the app's
        // assets.
        rootView.webview.loadDataWithBaseURL(
            "file:///android_asset/",
            mTextInfo!!,
            "text/html",
            "UTF-8",
            null
        )
    }

    /**
     * Reads line by line and appends a newline to each, so a last line without one gains one.
     * Returns null on IOException, which the !! in setDescription turns into a
     * NullPointerException.
     */
    private fun readRawTextFile(context: Context, id: Int): String? {
        val inputStream = context.resources.openRawResource(id)
        val mBufferedReader = BufferedReader(InputStreamReader(inputStream))
        val text = StringBuilder()
        return try {
            while (true) {
                val readLine = mBufferedReader.readLine() ?: break
                text.append(readLine)
                text.append("\n")
            }
            text.toString()
        } catch (e: IOException) {
            null
        } finally {
            mBufferedReader.close()
        }
    }

    override fun onClick(view: View) {

        val id = view.id

        when {

            id == rootView.btnBack.id ->
                requireActivity().supportFragmentManager.popBackStack()

            id == rootView.btnFavorite.id -> {
                Tools.setFavoriteDB(requireActivity(), nameArticle, view as ImageView)
            }

            id == rootView.btnHome.id -> {
                // Clears the entire back stack, then adds a fresh BeginFragment to the activity's
                // main container as a new back-stack entry.
                requireActivity().supportFragmentManager
                    .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                val transaction = requireActivity().supportFragmentManager
                    .beginTransaction()
                transaction
                    .add((activity as MainActivity).rootView.mainContainer.id, BeginFragment())
                transaction.addToBackStack(null)
                transaction.commit()
            }

            id == rootView.btnLike.id -> {
                // The like state read here, before Tools.setLikeDB runs, is what gets passed to
                // mLibrary.
                MainActivity.mLibrary.setLike(nameArticle, Tools.checkIsLike(requireActivity(), nameArticle))
                Tools.setLikeDB(requireActivity(), nameArticle, view as ImageView)
            }

        }

    }

    override fun onDetach() {
        super.onDetach()
        MainActivity.countFullScreenAd += 1
        if (mInterstitialAd != null) {
            if (MainActivity.countFullScreenAd > 1) {
                mInterstitialAd?.show(requireActivity())
                MainActivity.countFullScreenAd = 0
            }
        }
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        adView?.resume()
        super.onResume()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * newInstance is how this fragment receives its article name, under the same key that
     * onCreateView reads back.
     */
    companion object {
        private const val KEY_CONTENT_ARTICLE = "content_article"

        fun newInstance(contentArticle: String): ContentFragment {
            val bundle = Bundle()
            bundle.putString(KEY_CONTENT_ARTICLE, contentArticle)
            val fragment = ContentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
