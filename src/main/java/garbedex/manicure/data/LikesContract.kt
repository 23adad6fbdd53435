package garbedex.manicure.data

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import garbedex.manicure.RepositoryApp
import garbedex.manicure.database.FavoritesDb
import garbedex.manicure.database.LikeDb

/**
 * The earlier version's favorites and likes, kept in the app's Room tables favorites_db and
 * like_db: a mark set in either version's screens shows in both.
 */
object LikesContract {
    private const val FAVORITES = "favorites"

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RepositoryEntryPoint {
        fun repository(): RepositoryApp
    }

    private fun repository(context: Context) =
        EntryPointAccessors.fromApplication(context, RepositoryEntryPoint::class.java).repository()

    fun getFavoriteList(context: Context): ArrayList<String> =
        runBlocking { repository(context).allFavorites.first() }.mapTo(ArrayList()) { it.rawFileName }

    fun getLikeList(context: Context): ArrayList<String> =
        runBlocking { repository(context).allLikes.first() }.mapTo(ArrayList()) { it.rawFileName }

    /** Stores name in the table that table names: "favorites" or "likes". */
    suspend fun insertLine(context: Context, table: String, name: String) {
        val repository = repository(context)
        if (table == FAVORITES) repository.saveFavorite(FavoritesDb(rawFileName = name))
        else repository.saveLike(LikeDb(rawFileName = name))
    }

    suspend fun removeLine(context: Context, table: String, name: String) {
        val repository = repository(context)
        if (table == FAVORITES) repository.removeFavorite(name) else repository.removeLike(name)
    }
}
