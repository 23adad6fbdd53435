/*
 * Holds a category's name resource id and its raw file name.
 */
package garbedex.manicure.screens.main.pojo

data class Category(val resIdCategoryName: Int, val nameRawFile: String)
