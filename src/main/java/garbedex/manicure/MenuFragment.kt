/*
 * Shows one menu category as a bottom-anchored list. onCreateView inflates the layout and
 * configures the RecyclerView. onViewCreated then reads the category position from the arguments
 * and attaches an AdapterMenu built from MainActivity.mLibrary. refreshItem forwards to that
 * adapter, and a permission result with request code 123 can show a denial toast.
 */
package garbedex.manicure

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import garbedex.manicure.databinding.FragmentMenuBinding

class MenuFragment : Fragment() {
    private var _binding: FragmentMenuBinding? = null
    /**
     * Non-null access to the binding; it throws if read before onCreateView assigns _binding.
     */
    private val rootView get() = _binding!!
    private var mAdapter: AdapterMenu? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMenuBinding.inflate(inflater, container, false)
        val layoutManager = LinearLayoutManager(requireActivity())

        // With reverseLayout, adapter position 0 sits at the bottom, and with stackFromEnd the
        // list fills from the bottom edge.
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        rootView.recyclerView.layoutManager = layoutManager

        (rootView.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        return rootView.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the first entry of grantResults is checked; a granted result shows nothing.
            123 ->
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        activity,
                        "GET_ACCOUNTS Denied",
                        Toast.LENGTH_LONG
                    ).show()
                }
            else ->
                super.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments must carry KEY_POSITION, because the !! below throws when arguments is
        // null. The same position indexes both nameCategories and listDescriptionArticle, so those
        // two lists must stay aligned.
        val position = arguments?.getInt(KEY_POSITION)

        mAdapter = AdapterMenu(
            requireActivity(),
            MainActivity.mLibrary.nameCategories[position!!],
            MainActivity.mLibrary.listDescriptionArticle[position]
        )
        rootView.recyclerView.adapter = mAdapter
    }

    /**
     * Does nothing until onViewCreated has created the adapter.
     */
    fun refreshItem() {
        mAdapter?.refreshItem()
    }

    companion object {
        const val KEY_POSITION = "position"
    }

}
