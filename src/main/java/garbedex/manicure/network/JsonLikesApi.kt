package garbedex.manicure.network

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import garbedex.manicure.pojo.Likes

/**
 * The likes server (Constants.SERVER_ADDRESS).
 */
interface JsonLikesApi {
    @GET("get_likes")
    fun getLikes(): Call<List<Likes>>

    /**
     * Reports that a design is now liked (isLike true) or no longer liked (false).
     */
    @GET("post_like")
    suspend fun postLike(@Query("description") description: String, @Query("isLike") isLike: Boolean): Response<Unit>
}
