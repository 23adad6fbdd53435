/*
 * Shows one category's designs as a list, one MenuHolder per row. On bind, a holder finds its
 * design by raw file name in MainActivity.mLibrary, fills in the picture, title and like count,
 * and lets Tools draw the like and favorite marks. A single click listener per holder acts on the
 * view that was tapped. The picture opens the design in MainActivity, and the two marks toggle
 * through Tools and the library. Share and save decode the design's drawable into a bitmap and
 * hand it to Utilities.
 */
package garbedex.manicure

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import garbedex.manicure.databinding.MenuItemBinding

/**
 * The designs of one category: picture, title, like and favorite marks, share and save. The
 * context must be the MainActivity that hosts the list.
 */
class AdapterMenu(private val mContext: Context, val categoryName: String, private val names: Array<String>) :
    RecyclerView.Adapter<AdapterMenu.MenuHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        MenuHolder(MenuItemBinding.inflate(LayoutInflater.from(mContext), viewGroup, false))

    override fun onBindViewHolder(menuHolder: MenuHolder, position: Int) = menuHolder.bind(names[position])

    override fun getItemCount() = names.size

    /** Binds every item again, for marks set on another screen. */
    fun refreshItem() = notifyDataSetChanged()

    /**
     * The name and pojo fields hold what the latest bind set, because RecyclerView reuses a holder
     * for other positions.
     */
    inner class MenuHolder(private val rootView: MenuItemBinding) :
        RecyclerView.ViewHolder(rootView.root), View.OnClickListener {
        private var name = ""
        // Null when no library entry carries the bound name. The picture and title then keep
        // whatever the reused view last showed, and share and save do nothing.
        private var pojo: Pojo? = null

        // The listeners are registered once, when the holder is created, not on every bind. Each
        // click reads the name and pojo from the latest bind.
        init {
            listOf(rootView.menuPicture, rootView.likeImage, rootView.favoriteImage, rootView.btnShare, rootView.btnSave)
                .forEach { it.setOnClickListener(this) }
        }

        fun bind(name: String) {
            this.name = name
            // A linear search over the library list on every bind. If several entries share the
            // name, the first one wins.
            pojo = MainActivity.mLibrary.getListMenu().find { it.rawFileName == name }
            pojo?.let {
                rootView.menuPicture.setImageResource(it.imageResId)
                rootView.menuText.setText(it.textResId)
            }
            rootView.likeCount.text = pojo?.likes.toString()
            Tools.setImageLike(mContext, name, rootView.likeImage)
            Tools.setImageFavorite(mContext, name, rootView.favoriteImage)
        }

        override fun onClick(view: View) {
            when (view) {
                // The cast throws ClassCastException if the adapter was built with any other
                // context.
                rootView.menuPicture -> (mContext as MainActivity).openContent(name)
                rootView.likeImage -> {
                    // The count moves by the like state from before this click, which setLikeDB toggles.
                    MainActivity.mLibrary.setLike(name, Tools.checkIsLike(mContext, name))
                    Tools.setLikeDB(mContext, name, rootView.likeImage)
                    // Shows the count the library's entry for this name holds once setLike has
                    // run.
                    rootView.likeCount.text = pojo?.likes.toString()
                }
                rootView.favoriteImage -> Tools.setFavoriteDB(mContext, name, rootView.favoriteImage)
                rootView.btnShare -> pojo?.let { Utilities.clickButtonShare(mContext, picture(it)) }
                rootView.btnSave -> pojo?.let { save(it) }
            }
        }

        // Decodes a fresh bitmap from the drawable on each share or save; nothing is cached
        // between clicks.
        private fun picture(pojo: Pojo) = BitmapFactory.decodeResource(mContext.resources, pojo.imageResId)

        // Below Android 13 the gallery needs the storage permission, asked for where it is missing.
        private fun save(pojo: Pojo) {
            val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            // TIRAMISU is API 33. From there on the save goes ahead without checking the storage
            // permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED
            ) {
                Utilities.saveImage(picture(pojo), mContext)
                Toast.makeText(mContext, R.string.image_saved, Toast.LENGTH_SHORT).show()
            } else {
                // 123 is the request code the activity receives in its permission result. This
                // click does not retry the save after a grant.
                ActivityCompat.requestPermissions(mContext as Activity, arrayOf(permission), 123)
            }
        }
    }
}
