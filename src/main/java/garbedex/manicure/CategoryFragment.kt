/*
 * Builds the tabbed category screen. Category names from the string array feed an AdapterCategory
 * in the ViewPager2, and TabLayoutMediator gives each tab its category name. On every resume it
 * finds the visible page fragment and asks it to refresh if it is a MenuFragment.
 */
package garbedex.manicure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import garbedex.manicure.databinding.FragmentCategoryBinding

class CategoryFragment : Fragment() {
    private var _binding: FragmentCategoryBinding? = null
    private val rootView get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCategoryBinding.inflate(inflater, container, false)
        val categories: Array<String> = resources.getStringArray(R.array.category)

        rootView.viewPager.apply {
            adapter = AdapterCategory(activity, categories)
        }

        TabLayoutMediator(rootView.tabLayout, rootView.viewPager) { tab, position ->
            tab.text = categories[position]
            rootView.viewPager.setCurrentItem(tab.position, true)
        }.attach()

        // With state saving off, the pager keeps no saved page state, so after recreation it
        // starts from its initial page.
        rootView.viewPager.isSaveEnabled = false

        return rootView.root
    }

    override fun onResume() {
        super.onResume()
        // FragmentStateAdapter tags its page fragments as "f" + item id
        val fragment = requireActivity().supportFragmentManager
            .findFragmentByTag("f" + rootView.viewPager.currentItem)
        // The last page is a RecommendedFragment, so it fails this check and is not refreshed.
        if (fragment is MenuFragment) {
            fragment.refreshItem()
        }
    }

}
