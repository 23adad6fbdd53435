/*
 * Pairs a description with a like count that, unlike the description, can be changed in place.
 */
package garbedex.manicure.pojo

data class Likes(val description:String,var count:Long)
