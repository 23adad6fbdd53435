/*
 * Supplies one ViewPager2 page per category string, passing each MenuFragment its position as an
 * argument, except the last position.
 */
package garbedex.manicure

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AdapterCategory(fragmentActivity: FragmentActivity?, private val categories: Array<String>) :
    FragmentStateAdapter(fragmentActivity!!) {

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = MenuFragment()
        val args = bundleOf(
            MenuFragment.KEY_POSITION to position
        )
        fragment.arguments = args
        // With three categories, positions 0 and 1 get a MenuFragment, while position 2 gets a
        // RecommendedFragment and the prepared MenuFragment goes unused.
        return if (position == categories.size - 1) RecommendedFragment() else fragment
    }


}
