/*
 * Shows three recommended-app buttons with descriptions, plus a rate button and a share button.
 * Content comes from MainActivity.mRecommendedList when it has entries; otherwise it comes from
 * bundled drawables, strings and Constants.RECOMMENDED1..3. onClick uses the same emptiness test
 * to choose the link source. Clicks on server-supplied apps and the first resume are reported
 * through PostCTR, and every app click ends in openGP, which opens the store listing.
 */
package garbedex.manicure

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import garbedex.manicure.databinding.FragmentRecommendedBinding
import garbedex.manicure.network.PostCTR

class RecommendedFragment : Fragment(), View.OnClickListener {
    private lateinit var rootView: FragmentRecommendedBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = FragmentRecommendedBinding.inflate(inflater, container, false)

        // The buttons and descriptions are index-aligned: slot i of each list belongs to the same
        // recommended app.
        val appButtons = listOf(rootView.app1, rootView.app2, rootView.app3)
        val description = listOf(
            rootView.description1,
            rootView.description2,
            rootView.description3
        )

        if (MainActivity.mRecommendedList.isNotEmpty()) {
            // Because i indexes these three-element lists, the recommended list is expected to
            // hold at most three items.
            for ((i, item) in MainActivity.mRecommendedList.withIndex()) {
                description[i].text = item.description
                Picasso.get()
                    .load(Constants.server("http://203.0.113.10:8080/recommended/img/${item.imageName}"))
                    .into(appButtons[i])
            }
        } else {
            // Fallback content used when no recommendations are loaded; the images and texts come
            // from local resources.
            appButtons[0].setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.hairstyle
                )
            )
            appButtons[1].setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ld
                )
            )
            appButtons[2].setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.slime
                )
            )
            description[0].text =
                requireActivity().resources.getString(R.string.recommended1)
            description[1].text =
                requireActivity().resources.getString(R.string.recommended2)
            description[2].text =
                requireActivity().resources.getString(R.string.recommended3)
        }

        appButtons[0].setOnClickListener(this)
        appButtons[1].setOnClickListener(this)
        appButtons[2].setOnClickListener(this)
        rootView.buttonRate.setOnClickListener(this)
        rootView.buttonShare.setOnClickListener(this)



        return rootView.root
    }

    override fun onClick(view: View) {
        // Picks the link source with the same emptiness check used to fill the buttons, so each
        // button opens the app it shows; only server-supplied links are reported.
        when {
            MainActivity.mRecommendedList.isEmpty() -> {
                when (view.id) {
                    R.id.app1 -> openGP(Constants.RECOMMENDED1, false)
                    R.id.app2 -> openGP(Constants.RECOMMENDED2, false)
                    R.id.app3 -> openGP(Constants.RECOMMENDED3, false)
                }
            }
            else -> {
                when (view.id) {
                    R.id.app1 -> openGP(MainActivity.mRecommendedList[0].appLink, true)
                    R.id.app2 -> openGP(MainActivity.mRecommendedList[1].appLink, true)
                    R.id.app3 -> openGP(MainActivity.mRecommendedList[2].appLink, true)
                }
            }
        }

        // The rate and share ids never match the app ids above, so this second when acts only for
        // those two buttons.
        when (view.id) {
            R.id.button_rate -> {
                // The host activity must implement RateDialog.Rate, otherwise the dialog's
                // onAttach throws.
                RateDialog().show(requireActivity().supportFragmentManager, "rate")
            }
            R.id.button_share -> {
                val appPackageName = requireActivity().packageName

                try {
                    // Shares plain text made of the app name and its web store link through a
                    // chooser; any exception while building or starting it is caught.
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        requireActivity().resources.getString(R.string.app_name)
                    )
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        requireActivity().resources.getString(R.string.app_name) +
                                "\nhttps://play.google.com/store/apps/details?id=" +
                                appPackageName + "\n\n"
                    )
                    requireActivity().startActivity(
                        Intent.createChooser(
                            sendIntent,
                            requireActivity().resources.getString(R.string.share)
                        )
                    )
                } catch (e: Exception) {
                    e.toString()
                }

            }
        }
    }

    /**
     * Optionally reports the click, then opens the listing for appLinkRecommended; the report runs
     * alongside and does not delay the store navigation.
     */
    private fun openGP(appLinkRecommended: String, isPostOnServer: Boolean) {
        if (isPostOnServer) {
            // Report the click on a recommended app to the server
            Thread {
                try {
                    PostCTR.doGet(Constants.server("http://203.0.113.10:8080/recommended/countClick/?appLinkAndroid=${requireActivity().packageName}&appLinkRecommended=$appLinkRecommended"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }
        // Tries the market scheme first and uses the web URL as the fallback when no store app can
        // handle it.
        try {
            requireActivity().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appLinkRecommended)
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            requireActivity().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appLinkRecommended)
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // MainActivity.isPostShowRecommended is static state shared across fragment instances, so
        // the impression is reported once rather than on every resume.
        if (!MainActivity.isPostShowRecommended) {
            // Report the impression of the recommended block once
            GlobalScope.launch {
                try {
                    PostCTR.doGet(Constants.server("http://203.0.113.10:8080/recommended/countShow/?appLinkAndroid=${requireActivity().packageName}"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The flag is set after the try/catch, so a failed request still marks the
                // impression as sent and it is not retried.
                MainActivity.isPostShowRecommended = true
            }
        }
    }
}
