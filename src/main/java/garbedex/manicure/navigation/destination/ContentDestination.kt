/*
 * Registers the article destination in a navigation graph and navigates to it, with the design's
 * file name as the only route argument. content() reads the argument back from the back-stack
 * entry and hands it, with the shared like and favourite state and the callbacks, to
 * ContentScreen. navigateToContent builds the same path, so both rely on BASE_ROUTE and the
 * placeholder name.
 */
package garbedex.manicure.navigation.destination

import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import garbedex.manicure.ads.Ads
import garbedex.manicure.database.FavoritesDb
import garbedex.manicure.database.LikeDb
import garbedex.manicure.screens.content.ContentScreen

private const val BASE_ROUTE = "content"
private const val FILE_NAME = "fileName"

/**
 * The article of one design; its rawFileName travels in the route.
 */
fun NavGraphBuilder.content(
    ads: Ads,
    listLikeImage: State<List<LikeDb>>,
    listFavoriteImage: State<List<FavoritesDb>>,
    onBackContent: () -> Unit,
    onClickFavorite: (String) -> Unit,
    onClickLike: (String) -> Unit,
) {
    // A missing argument reaches ContentScreen as an empty file name rather than null, through
    // orEmpty().
    composable(
        route = "$BASE_ROUTE/{$FILE_NAME}"
    ) { backStackEntry ->
        ContentScreen(
            rawFileName = backStackEntry.arguments?.getString(FILE_NAME).orEmpty(),
            ads = ads,
            listFavorites = listFavoriteImage,
            listLikes = listLikeImage,
            onClickButtonBack = onBackContent,
            onClickFavorite = onClickFavorite,
            onClickLike = onClickLike
        )
    }
}

/**
 * The name is inserted into the path without encoding. For example, winter_7 gives
 * content/winter_7.
 */
fun NavController.navigateToContent(fileName: String) {
    navigate("$BASE_ROUTE/$fileName")
}
