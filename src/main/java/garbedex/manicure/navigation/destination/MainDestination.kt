/*
 * Registers the main route in a navigation graph and moves to it from the splash screen. main only
 * forwards its lists, state holders and callbacks unchanged to MainScreen, so the caller owns the
 * data and handles every user action. navigateToMain pushes the route and drops the splash entry
 * so Back does not go back to it.
 */
package garbedex.manicure.navigation.destination

import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import garbedex.manicure.Pojo
import garbedex.manicure.ads.Ads
import garbedex.manicure.database.FavoritesDb
import garbedex.manicure.database.LikeDb
import garbedex.manicure.network.dto.Recommended
import garbedex.manicure.screens.main.MainScreen

private const val BASE_ROUTE = "main"
fun NavGraphBuilder.main(
    listMenu: List<Pojo>,
    listFavorites: State<List<FavoritesDb>>,
    listLikes: State<List<LikeDb>>,
    listRecommended: State<List<Recommended>>,
    ads: Ads,
    isShowFinger: State<Boolean>,
    onClickInstruction: (String) -> Unit,
    onClickFavorite: (String) -> Unit,
    onClickLike: (String) -> Unit,
    onShowRecommended: () -> Unit,
    onClickRecommended: (String, Boolean) -> Unit,
    onShareImage: (Int) -> Unit,
    onSaveImage: (Int) -> Unit,
) {
    composable(
        route = BASE_ROUTE
    ) {
        MainScreen(
            listMenu = listMenu,
            listFavorites = listFavorites,
            listLikes = listLikes,
            listRecommended = listRecommended,
            ads = ads,
            isShowFinger = isShowFinger,
            onClickInstruction = onClickInstruction,
            onClickFavorite = onClickFavorite,
            onClickLike = onClickLike,
            onShowRecommended = onShowRecommended,
            onClickRecommended = onClickRecommended,
            onShareImage = onShareImage,
            onSaveImage = onSaveImage
        )
    }
}

fun NavController.navigateToMain(splashScreenRoute: String) {
    navigate(BASE_ROUTE) {
        // Remove the splash screen from the back stack
        popUpTo(splashScreenRoute) {
            // Inclusive pops the splash entry itself, not only the entries above it.
            inclusive = true
        }
    }
}
