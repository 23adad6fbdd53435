/*
 * Room DAO with matching list, existence-check, insert and delete queries for two tables,
 * favorites_db and like_db, each looked up by rawFileName.
 */
package garbedex.manicure.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ImageDAO {
    /**
     * The Flow emits the whole table again after each change, newest id first.
     */
    @Query("SELECT * FROM favorites_db ORDER BY id DESC")
    fun getAllFavorites(): Flow<List<FavoritesDb>>

    /**
     * Yields true when at least one row has this rawFileName.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favorites_db WHERE rawFileName = :rawFileName)")
    suspend fun checkFavoriteAvailability(rawFileName: String): Boolean

    /**
     * REPLACE acts only on an id clash, so a row with id 0 always gets a new id and returns it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFavorite(favoritesDb: FavoritesDb): Long

    /**
     * Deletes every row with this name, duplicates included.
     */
    @Query("DELETE FROM favorites_db WHERE rawFileName = :rawFileName")
    suspend fun removeFavorite(rawFileName: String)

    @Query("SELECT * FROM like_db ORDER BY id DESC")
    fun getAllLikes(): Flow<List<LikeDb>>

    @Query("SELECT EXISTS(SELECT 1 FROM like_db WHERE rawFileName = :rawFileName)")
    suspend fun checkLikeAvailability(rawFileName: String): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addLike(likeDb: LikeDb): Long

    @Query("DELETE FROM like_db WHERE rawFileName = :rawFileName")
    suspend fun removeLike(rawFileName: String)
}
