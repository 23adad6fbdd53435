/*
 * Checks whether a picture name is in the stored favorites or likes list, and toggles that
 * membership. The matching row is inserted or removed in a background coroutine, while the
 * ImageView's icon switches at once to the filled or outlined drawable. Each check re-reads the
 * whole list from LikesContract, so nothing is cached here. The set*DB methods toggle the stored
 * state, and the setImage* methods only display it.
 */
package garbedex.manicure

import android.content.Context
import android.widget.ImageView

import androidx.core.content.ContextCompat

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import garbedex.manicure.data.LikesContract

object Tools {
    /**
     * Scans the list for an exact match, so an empty list or a name that differs only in case
     * returns false.
     */
    fun checkIsFavorite(context: Context, namePicture: String):Boolean{
        val favoriteList: ArrayList<String> = LikesContract.getFavoriteList(context)
        for(i in favoriteList){
            if(i == namePicture) return true
        }
        return false
    }

    fun checkIsLike(context: Context, namePicture: String):Boolean{
        val likeList: ArrayList<String> = LikesContract.getLikeList(context)
        for(i in likeList){
            if(i == namePicture) return true
        }
        return false
    }

    /**
     * Chooses add or remove from the stored state before the coroutine is launched. The icon is
     * then swapped without waiting for the write, so it shows the new state while the write is
     * still pending.
     */
    fun setFavoriteDB(context: Context, namePicture: String, imageView: ImageView){
        if(checkIsFavorite(context, namePicture)) {
            GlobalScope.launch {
                LikesContract.removeLine(context, "favorites", namePicture)
            }.start()
            setFavoriteImageFalse(imageView, context)
        } else {
            GlobalScope.launch {
                LikesContract.insertLine(context, "favorites", namePicture)
            }.start()
            setFavoriteImageTrue(imageView, context)
        }
    }

    /**
     * Only draws the current stored state and never changes storage.
     */
    fun setImageFavorite(context: Context, namePicture: String, imageView: ImageView){
        if(checkIsFavorite(context, namePicture)) setFavoriteImageTrue(imageView, context)
        else setFavoriteImageFalse(imageView, context)
    }

    private fun setFavoriteImageFalse(imageView: ImageView, context: Context){
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_star_border_24))
    }

    private fun setFavoriteImageTrue(imageView: ImageView, context: Context){
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_star_24))
    }

    /**
     * Works like setFavoriteDB, but uses the "likes" table and the heart icons.
     */
    fun setLikeDB(context: Context, namePicture: String, imageView: ImageView) {
        if (checkIsLike(context, namePicture)){
            GlobalScope.launch {
                LikesContract.removeLine(context, "likes", namePicture)
            }.start()
            setLikeImageFalse(imageView, context)
        } else {
            GlobalScope.launch {
                LikesContract.insertLine(context, "likes", namePicture)
            }.start()
            setLikeImageTrue(imageView, context)
        }
    }

    fun setImageLike(context: Context, namePicture: String, imageView: ImageView) {
        if (checkIsLike(context, namePicture)) setLikeImageTrue(imageView, context)
        else setLikeImageFalse(imageView, context)
    }

    private fun setLikeImageTrue(imageView: ImageView, context: Context){
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_favorite_24))
    }

    private fun setLikeImageFalse(imageView: ImageView, context: Context){
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_favorite_border_24))
    }

}
