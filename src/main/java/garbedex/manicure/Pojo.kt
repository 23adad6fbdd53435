/*
 * One design entry: resource ids, raw file name and mutable like count.
 */
package garbedex.manicure

data class Pojo(val imageResId:Int = 0, val textResId:Int = 0,
                var rawFileName:String? = null,
                val categoryName:Int,
                var likes:Long = 0)
