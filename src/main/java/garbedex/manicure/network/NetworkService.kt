/*
 * Holds one Retrofit client, built once when the companion initializes and parsing JSON with Gson,
 * and hands out JSONPlaceHolderApi on top of it.
 */
package garbedex.manicure.network

import garbedex.manicure.Constants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkService private constructor() {
    fun jsonApi(): JSONPlaceHolderApi {
        return mRetrofit.create(JSONPlaceHolderApi::class.java)
    }

    companion object {
        private val mRetrofit = Retrofit.Builder()
            .baseUrl(Constants.server("http://203.0.113.10:8080/manicure/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val INSTANCE = NetworkService()
    }
}
