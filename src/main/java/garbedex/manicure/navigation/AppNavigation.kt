/*
 * Builds the app's Compose navigation graph and connects one MainViewModel's lists and server
 * calls to the splash, main and content destinations. Favorites and likes come from repository
 * flows, collected as state that starts as an empty list, so the main and content screens read the
 * same values. To save an image, the code writes it directly on Android 13 and later. On older
 * releases it stores the decoded bitmap in bitmapSave and requests a permission, and the
 * launcher's result callback does the save. The finger hint starts from the caller's flag and is
 * cleared when the user leaves content.
 */
package garbedex.manicure.navigation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import garbedex.manicure.R
import garbedex.manicure.TAG
import garbedex.manicure.Utilities
import garbedex.manicure.ads.Ads
import garbedex.manicure.navigation.destination.content
import garbedex.manicure.navigation.destination.main
import garbedex.manicure.navigation.destination.navigateToContent
import garbedex.manicure.navigation.destination.SPLASH_SCREEN_ROUTE
import garbedex.manicure.navigation.destination.navigateToMain
import garbedex.manicure.navigation.destination.splash
import garbedex.manicure.screens.main.MainViewModel

@Composable
fun AppNavigation(
    activity: Activity,
    ads: Ads,
    navController: NavHostController,
    isShowedFingerInit: Boolean,
    onHideFinger: () -> Unit,
) {
    val viewModel: MainViewModel = hiltViewModel()
    val listRecommended = viewModel.listRecommended.collectAsState()
    val listMenu = viewModel.library.getListMenu()
    val favoriteFlow = viewModel.repository.allFavorites.collectAsState(initial = emptyList())
    val likeFlow = viewModel.repository.allLikes.collectAsState(initial = emptyList())
    val context = LocalContext.current
    // Carries the bitmap from the save request to the permission callback. Only the pre-Tiramisu
    // save path writes it.
    val bitmapSave = remember { mutableStateOf<Bitmap?>(null) }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = {
            if (it) {
                // Saves the bitmap kept by the save path before the permission request; the toast
                // shows even when that value is null.
                bitmapSave.value?.let { bitmap -> Utilities.saveImage(bitmap, context) }
                Toast.makeText(
                    context,
                    R.string.image_saved, Toast.LENGTH_SHORT
                ).show()
            } else {
                // On denial the stored bitmap is left in bitmapSave and only a message is shown.
                Toast.makeText(
                    context,
                    R.string.deprecated_feature, Toast.LENGTH_SHORT
                ).show()
            }
        }
    )
    // remember has no key, so a later change to isShowedFingerInit does not reset this state once
    // it exists.
    val isShowingFinger = remember {
        mutableStateOf(isShowedFingerInit)
    }
    // With a Unit key, both connection calls run once when this composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.connectServer(activity.packageName)
        viewModel.connectLikesServer()
    }
    NavHost(
        navController = navController,
        startDestination = SPLASH_SCREEN_ROUTE
    ) {
        splash(
            goNextScreen = { navController.navigateToMain(SPLASH_SCREEN_ROUTE) }
        )
        main(
            listMenu = listMenu,
            listFavorites = favoriteFlow,
            listLikes = likeFlow,
            listRecommended = listRecommended,
            ads = ads,
            isShowFinger = isShowingFinger,
            onClickInstruction = { fileName ->
                ads.loadingInterstitial(activity)
                navController.navigateToContent(fileName)
            },
            onClickFavorite = { fileName -> viewModel.clickFavorite(fileName) },
            onClickLike = { fileName -> viewModel.clickLike(fileName) },
            onShowRecommended = {
                if (listRecommended.value.isNotEmpty()) {
                    viewModel.postRecommendedViewOnServer(activity.packageName)
                    Log.i(TAG, "onShownRecommended: ")
                }
            },
            onClickRecommended = { appLink, firstClick ->
                if (firstClick) viewModel.postRecommendedClickOnServer(activity.packageName, appLink)
                Utilities.openGP(activity, appLink)
                Log.i(
                    TAG, "onClickRecommended: $appLink"
                )
            },
            onShareImage = { id ->
                val options = BitmapFactory.Options().apply {
                    // ARGB_8888 uses four bytes per pixel, so a 1000 by 1000 image takes about 4
                    // MB in memory.
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                val bitmap = BitmapFactory.decodeResource(context.resources, id, options)
                Utilities.clickButtonShare(context, bitmap)
            },
            onSaveImage = { id ->
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                val bitmap = BitmapFactory.decodeResource(context.resources, id, options)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(context, R.string.image_saved, Toast.LENGTH_SHORT).show()
                    Utilities.saveImage(bitmap, context)
                } else {
                    // This must be set before saveToGallery, because the launcher callback reads
                    // it if the permission is granted.
                    bitmapSave.value = bitmap
                    Utilities.saveToGallery(bitmap, launcher, activity)
                }
            }
        )
        content(
            ads = ads,
            listLikeImage = likeFlow,
            listFavoriteImage = favoriteFlow,
            onBackContent = {
                if (isShowingFinger.value) {
                    onHideFinger()
                    isShowingFinger.value = false

                }
                navController.popBackStack()
                ads.showInterstitial(activity)
            },
            onClickFavorite = { fileName -> viewModel.clickFavorite(fileName) },
            onClickLike = { fileName -> viewModel.clickLike(fileName) }
        )
    }
}
