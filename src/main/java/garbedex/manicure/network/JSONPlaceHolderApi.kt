package garbedex.manicure.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import garbedex.manicure.network.dto.Recommended
import garbedex.manicure.pojo.Likes

/**
 * GET endpoints that resolve against the base URL of whichever Retrofit instance creates them;
 * getRecommended sends appLink and lang as query parameters.
 */
interface JSONPlaceHolderApi {
    @GET("get")
    fun getRecommended(@Query("appLink") appLink: String, @Query("lang") lang: String): Call<List<Recommended>>

    @GET("get_likes")
    fun getLikes(): Call<List<Likes>>
}
