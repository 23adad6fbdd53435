/*
 * Room database version 1 with the favorites and likes tables, both reached through one DAO.
 */
package garbedex.manicure.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [FavoritesDb::class, LikeDb::class],
    version = 1,
    exportSchema = false
)
abstract class ImageDatabase: RoomDatabase() {
    abstract fun getImageDAO(): ImageDAO
}
