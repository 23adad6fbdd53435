/*
 * Shows the saved favorites in a two-column grid. Each time the view is created it reads the list
 * from LikesContract, passes a copy to AdapterFavorite and shows an empty-state text when there is
 * nothing to list. It reuses the menu layout binding, so the grid and the empty text both come
 * from FragmentMenuBinding.
 */
package garbedex.manicure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import garbedex.manicure.data.LikesContract
import garbedex.manicure.databinding.FragmentMenuBinding

class FavoriteFragment : Fragment() {

    private lateinit var rootView: FragmentMenuBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = FragmentMenuBinding.inflate(inflater, container, false)
        rootView.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)

        // The items are copied into a separate mutable list so the adapter receives its own list
        // instance.
        val listFavorite: MutableList<String> = mutableListOf()
        val listTemp = LikesContract.getFavoriteList(requireActivity())
        for (item in listTemp) {
            listFavorite.add(item)
        }
        rootView.recyclerView.adapter = AdapterFavorite(requireActivity(), listFavorite)

        // INVISIBLE rather than GONE keeps the empty text's layout space reserved.
        if (listTemp.isEmpty()) {
            rootView.favoriteTextEmpty.visibility = View.VISIBLE
        } else {
            rootView.favoriteTextEmpty.visibility = View.INVISIBLE
        }

        return rootView.root
    }
}
