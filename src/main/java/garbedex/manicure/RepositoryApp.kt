package garbedex.manicure

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import garbedex.manicure.database.FavoritesDb
import garbedex.manicure.database.ImageDatabase
import garbedex.manicure.database.LikeDb
import garbedex.manicure.network.JsonApiRecommended
import garbedex.manicure.network.JsonLikesApi
import garbedex.manicure.network.dto.Recommended
import garbedex.manicure.pojo.Likes

/**
 * Favorites and likes kept in Room, like counts and recommended apps from the app's server. One
 * instance, so every screen reads and writes the same database object.
 */
@Singleton
class RepositoryApp @Inject constructor(
    db: ImageDatabase,
    private val jsonApiRecommended: JsonApiRecommended,
    private val jsonLikesApi: JsonLikesApi
) {
    private val dao = db.getImageDAO()
    val allFavorites = dao.getAllFavorites()
    val allLikes = dao.getAllLikes()

    suspend fun checkFavoriteAvailability(rawFileName: String) = dao.checkFavoriteAvailability(rawFileName)
    suspend fun saveFavorite(favoritesDb: FavoritesDb) = dao.addFavorite(favoritesDb)
    suspend fun removeFavorite(rawFileName: String) = dao.removeFavorite(rawFileName)
    suspend fun checkLikeAvailability(rawFileName: String) = dao.checkLikeAvailability(rawFileName)
    suspend fun saveLike(likeDb: LikeDb) = dao.addLike(likeDb)
    suspend fun removeLike(rawFileName: String) = dao.removeLike(rawFileName)

    suspend fun postLikeOnServer(fileName: String, isLikeExist: Boolean) =
        report { jsonLikesApi.postLike(fileName, isLikeExist) }

    fun connectRecommended(packageName: String, countryCodeRev: String, callback: (List<Recommended>) -> Unit) =
        jsonApiRecommended.getRecommended(packageName, countryCodeRev).receive(callback)

    fun connectLikes(callback: (List<Likes>) -> Unit) = jsonLikesApi.getLikes().receive(callback)

    suspend fun postRecommendedViewOnServer(packageName: String) =
        report { jsonApiRecommended.countShow(packageName) }

    suspend fun postRecommendedClickOnServer(packageName: String, appLink: String) =
        report { jsonApiRecommended.countClick(packageName, appLink) }

    // A report that fails is only logged: the app goes on without the server.
    private suspend fun report(post: suspend () -> Response<Unit>) {
        runCatching { post() }.onFailure { Log.d(TAG, "report: $it") }
    }

    // Hands the received body to the callback; a failed request is logged and calls nothing.
    private fun <T> Call<T>.receive(callback: (T) -> Unit) = enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            response.body()?.let(callback)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            Log.d(TAG, "receive: $t")
        }
    })
}
