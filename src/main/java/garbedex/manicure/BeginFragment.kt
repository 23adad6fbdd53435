/*
 * Shows the start screen with begin, favorite and privacy-policy buttons. Begin and favorite taps
 * go to the host activity through EventBeginFragment, which onAttach gets by casting the context.
 * A privacy-policy tap opens a fixed URL with a browsable ACTION_VIEW intent. The binding is set
 * in onCreateView and read again in onClick, so clicks can only be handled once the view exists.
 */
package garbedex.manicure

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import android.widget.TextView
import garbedex.manicure.databinding.FragmentBeginBinding

class BeginFragment : Fragment(), View.OnClickListener {

    private var _binding: FragmentBeginBinding? = null
    /**
     * Throws if read before onCreateView sets the binding; nothing here resets _binding to null.
     */
    private val rootView get() = _binding!!

    private var mEventBeginFragment: EventBeginFragment? = null
    var mLayoutBegin: ConstraintLayout? = null
    var mPrivacyPolicy: TextView? = null

    interface EventBeginFragment {
        fun onClickBtnBegin()
        fun onClickBtnFavorite()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement EventBeginFragment, or this cast throws
        // ClassCastException on attach.
        mEventBeginFragment = context as EventBeginFragment?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentBeginBinding.inflate(inflater, container, false)

        mLayoutBegin = rootView.layoutBegin
        mPrivacyPolicy = rootView.privacyPolicy

        mPrivacyPolicy?.setOnClickListener(this)
        rootView.buttonBegin.setOnClickListener(this)
        rootView.buttonFavorite.setOnClickListener(this)

        return rootView.root
    }

    override fun onClick(view: View) {

        when (view.id) {

            rootView.buttonBegin.id ->
                mEventBeginFragment?.onClickBtnBegin()

            rootView.buttonFavorite.id ->
                mEventBeginFragment?.onClickBtnFavorite()

            rootView.privacyPolicy.id -> {

                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse("http://developer.example/privacy-policy.pdf")
                // startActivity throws ActivityNotFoundException when no installed app can handle
                // the URL.
                startActivity(intent)

            }

        }

    }

}
