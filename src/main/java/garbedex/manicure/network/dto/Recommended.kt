package garbedex.manicure.network.dto

import java.io.Serializable

/**
 * Serializable, so the list kept in MainViewModel's SavedStateHandle can be saved with the activity.
 */
data class Recommended(
    val id: Int,
    val appLink: String,
    val description: String,
    val imageName: String
) : Serializable
