package garbedex.manicure.network

data class Recommended(
    val id: Int,
    val appLink: String,
    val description: String,
    val imageName: String
)
