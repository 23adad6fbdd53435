/*
 * Retrofit endpoints for the recommendations server: a Call that fetches the recommended apps for
 * an app link and language, and two suspend calls that report a view and a click and return only a
 * Unit response.
 */
package garbedex.manicure.network

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import garbedex.manicure.network.dto.Recommended

/**
 * The recommendations server (Constants.SERVER_ADDRESS_RECOMMENDED).
 */
interface JsonApiRecommended {
    @GET("get")
    fun getRecommended(@Query("appLink") appLink: String, @Query("lang") lang: String): Call<List<Recommended>>

    @GET("countShow/")
    suspend fun countShow(@Query("appLinkAndroid") appLinkAndroid: String): Response<Unit>

    @GET("countClick/")
    suspend fun countClick(
        @Query("appLinkAndroid") appLinkAndroid: String,
        @Query("appLinkRecommended") appLinkRecommended: String
    ): Response<Unit>
}
