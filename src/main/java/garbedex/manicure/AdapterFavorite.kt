/*
 * Shows a list of picture names as images in a RecyclerView and hands a tapped name back to
 * MainActivity. Each holder loads its image from the app's assets by name. A tap looks the name up
 * from the holder's current adapter position, not from the position it was bound with.
 */
package garbedex.manicure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import garbedex.manicure.databinding.FavoriteItemBinding

class AdapterFavorite(private val mContext: Context, val mListPictures: List<String>) :
    RecyclerView.Adapter<AdapterFavorite.MenuHolder>() {
    /**
     * The context must be a MainActivity; any other context makes this cast throw
     * ClassCastException when the adapter is built.
     */
    private var mEventMenu: MainActivity = mContext as MainActivity

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MenuHolder {
        return MenuHolder(FavoriteItemBinding.inflate(LayoutInflater.from(mContext)))
    }

    override fun onBindViewHolder(menuHolder: MenuHolder, position: Int) {
        menuHolder.bind(position)
    }

    override fun getItemCount(): Int {
        return mListPictures.size
    }

    inner class MenuHolder(private val rootView: FavoriteItemBinding) :
        RecyclerView.ViewHolder(rootView.root), View.OnClickListener {

        init {
            rootView.menuPicture.setOnClickListener(this)
        }

        fun bind(item: Int) {
            Picasso.get()
                .load("file:///android_asset/" + mListPictures[item] + ".jpg")
                .into(rootView.menuPicture)
        }

        override fun onClick(view: View) {
            mEventMenu.openContent(mListPictures[adapterPosition])
        }
    }


}
