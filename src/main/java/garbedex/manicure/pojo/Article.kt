/*
 * Immutable holder for an article's text, image, category, like and favorite flags, and like
 * count.
 */
package garbedex.manicure.pojo

import android.graphics.drawable.Drawable

data class Article(val id:Int, val name:String, val description: String, val drawable: Drawable, val category: String, val isLike: Boolean, val isFavorite: Boolean, val countLikes:Long, val isLikeVisible : Boolean)
