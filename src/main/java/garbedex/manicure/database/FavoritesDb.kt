package garbedex.manicure.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign a new id on insert.
 */
@Entity(tableName = "favorites_db")
data class FavoritesDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var rawFileName: String
)
