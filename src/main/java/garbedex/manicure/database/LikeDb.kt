/*
 * Room entity for the like_db table, shaped the same as FavoritesDb.
 */
package garbedex.manicure.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "like_db")
data class LikeDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var rawFileName: String
)
