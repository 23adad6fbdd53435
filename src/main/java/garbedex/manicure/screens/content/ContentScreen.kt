/*
 * Displays an HTML document stored as a raw resource inside a CustomWebView, with a like button, a
 * favorite button and a banner ad below it. ContentScreen finds the resource by rawFileName when
 * it runs, reads the whole file into one string through readRawTextFile, and loads that string
 * into the view created by AndroidView's factory. The pressed look of each button comes from the
 * caller's State lists. A click only passes rawFileName back to the caller, so the caller must
 * update those lists before the icon changes.
 */
package garbedex.manicure.screens.content

import android.content.Context
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import garbedex.manicure.ButtonFavorite
import garbedex.manicure.ButtonLike
import garbedex.manicure.R
import garbedex.manicure.ads.Ads
import garbedex.manicure.database.FavoritesDb
import garbedex.manicure.database.LikeDb
import garbedex.manicure.ui.theme.myColors
import garbedex.manicure.ui.theme.sizing
import garbedex.manicure.ui.theme.spacing

@Composable
fun ContentScreen(
    rawFileName: String,
    ads: Ads,
    listFavorites: State<List<FavoritesDb>>,
    listLikes: State<List<LikeDb>>,
    onClickButtonBack: () -> Unit,
    onClickFavorite: (String) -> Unit,
    onClickLike: (String) -> Unit
) {
    // The same surface color is used at full alpha as the container color of both buttons and at
    // half alpha as the background of the button row.
    val surfaceColor = MaterialTheme.myColors.color
    // While this screen is in composition, the system back press calls onClickButtonBack instead
    // of the default back handling.
    BackHandler() {
        onClickButtonBack()
    }
    val context = LocalContext.current
    // This flag starts as true and is handed to CustomWebView as checkButtonFavorite, so the view
    // can change it. remember keeps the same state object across recompositions.
    val isShowButtonFavorite = remember { mutableStateOf(true) }
    animateFloatAsState(if (isShowButtonFavorite.value) 1.0f else 0f, label = "")
    // The lookup is by name within the raw type of this app's package, and getIdentifier returns 0
    // when no resource has that name.
    val resourceId = context.resources.getIdentifier(rawFileName, "raw", context.packageName)

    // The file is read synchronously during composition, and its whole text is held in memory as a
    // single string.
    val textState = readRawTextFile(context, resourceId)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this box all the height left over after the button row, the banner
            // and the divider have been measured.
            Box(modifier = Modifier
                .weight(1f),
                contentAlignment = Alignment.TopStart
            ){
                // factory runs only when the view is first created, and no update lambda is given,
                // so the content is loaded just once.
                AndroidView(modifier = Modifier
                    .fillMaxSize(),
                    factory = {
                        CustomWebView(context, checkButtonFavorite = isShowButtonFavorite).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )
                            settings.javaScriptEnabled = false
                            // A null text means reading failed, and the WebView is then left
                            // blank.
                            if (textState != null) {
                                // With this base URL, relative references in the HTML resolve
                                // against the app's assets folder. No history URL is set.
                                loadDataWithBaseURL(
                                    "file:///android_asset/",
                                    textState,
                                    "text/html",
                                    "UTF-8",
                                    null
                                )
                            }
                        }
                    })
            }
            // The two buttons both use weight(1f), so they split the row width equally. The outer
            // padding on each button matches the medium gap between them.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(MaterialTheme.sizing.heightMenu)
                .background(surfaceColor.copy(alpha = 0.5f))
                .padding(vertical = MaterialTheme.spacing.extraSmall),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)
            ) {
                Button(
                    onClick = { onClickLike(rawFileName) },
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .padding(start = MaterialTheme.spacing.medium),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = surfaceColor
                    ),
                    contentPadding = PaddingValues(4.dp),
                ) {
                    ButtonLike(
                        isPressedLike = listLikes.value.find { rawFileName == it.rawFileName } != null
                    )
                }
                Button(
                    onClick = { onClickFavorite(rawFileName) },
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .padding(end = MaterialTheme.spacing.medium),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = surfaceColor,
                    ),
                    contentPadding = PaddingValues(2.dp),

                    ) {
                    ButtonFavorite(
                        isPressedFavorite = listFavorites.value.find { rawFileName == it.rawFileName } != null
                    )
                }

            }
            ads.BannerAds(
                bannerGoogle = R.string.bannerGoogleContent,
                bannerYa = R.string.bannerYaContent
            )
            Divider(modifier = Modifier.height(0.5.dp))
        }

}

// Reads a raw resource line by line; returns null if reading fails.
private fun readRawTextFile(context: Context, resId: Int): String? {
    // The stream is opened outside the try block, so a failure to open it is not turned into a
    // null return.
    val inputStream: InputStream = context.resources.openRawResource(resId)
    // With no charset given, the reader decodes with the platform default charset.
    val inputReader = InputStreamReader(inputStream)
    val bufferedReader = BufferedReader(inputReader)
    val stringBuilder = StringBuilder()
    var line: String?

    try {
        // also() stores each line before the null check, and the loop ends when readLine returns
        // null at the end of the stream.
        while (bufferedReader.readLine().also { line = it } != null) {
            // A "\n" is added after every line, including the last one. For example, "a\r\nb"
            // becomes "a\nb\n".
            stringBuilder.append(line).append("\n")
        }
    } catch (e: IOException) {
        // The finally block still runs before this null is returned.
        return null
    } finally {
        // Closing the BufferedReader also closes the InputStreamReader and the raw stream
        // underneath it.
        bufferedReader.close()
    }

    return stringBuilder.toString()
}
