/*
 * Lists recommended apps as tappable rows, each a picture followed by a description. With an empty
 * list it shows three fixed apps from resources and passes false with each tap. Otherwise each
 * received app gets a row whose picture Coil loads from the server's img folder, and whose tap
 * passes the link plus whether this is that app's first tap here. Both kinds of row share one
 * private layout; an overload turns a string resource into the description first.
 */
package garbedex.manicure.screens.main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import garbedex.manicure.Constants
import garbedex.manicure.R
import garbedex.manicure.network.dto.Recommended
import garbedex.manicure.ui.theme.fontsSize
import garbedex.manicure.ui.theme.spacing

/**
 * The recommended apps from the server, pictures loaded from it. With none received, the three
 * built-in apps, whose taps are not reported.
 */
@Composable
fun Recommended(
    modifier: Modifier,
    listRecommended: State<List<Recommended>>,
    onClickRecommended: (String, Boolean) -> Unit
) {
    // Links tapped on this page; add() is true on an app's first tap only.
    val clicked = remember { mutableSetOf<String>() }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)) {
        // There is no else here: when the list is empty the forEach below adds nothing, and when
        // it is not, these three rows are skipped.
        if (listRecommended.value.isEmpty()) {
            RecommendedApp(R.string.recommended1, { onClickRecommended(Constants.RECOMMENDED1, false) }) {
                Image(painterResource(R.drawable.hairstyle), null, it)
            }
            RecommendedApp(R.string.recommended2, { onClickRecommended(Constants.RECOMMENDED2, false) }) {
                Image(painterResource(R.drawable.ld), null, it)
            }
            RecommendedApp(R.string.recommended3, { onClickRecommended(Constants.RECOMMENDED3, false) }) {
                Image(painterResource(R.drawable.slime), null, it)
            }
        }
        // For example, the first tap on an app calls onClickRecommended(link, true) and the second
        // calls (link, false). The set is remembered, so it starts empty again once this
        // composable leaves composition.
        listRecommended.value.forEach { app ->
            RecommendedApp(app.description, { onClickRecommended(app.appLink, clicked.add(app.appLink)) }) {
                // Shows the loading composable until the picture arrives. The URL is a plain
                // concatenation, so imageName a.png gives the server address followed by
                // img/a.png.
                SubcomposeAsyncImage(
                    model = Constants.SERVER_ADDRESS_RECOMMENDED + "img/" + app.imageName,
                    contentDescription = null,
                    modifier = it,
                    loading = ComposableSingletonsRecommended.loadingIndicator
                )
            }
        }
    }
}

/**
 * Overload for the built-in apps: it resolves the string resource and then delegates to the String
 * version.
 */
@Composable
private fun RecommendedApp(descriptionResId: Int, onClick: () -> Unit, picture: @Composable (Modifier) -> Unit) =
    RecommendedApp(stringResource(descriptionResId), onClick, picture)

@Composable
private fun RecommendedApp(description: String, onClick: () -> Unit, picture: @Composable (Modifier) -> Unit) {
    // The whole row is the tap target, and the padding is applied inside the clickable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = MaterialTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The picture slot receives a fixed 80 dp square modifier, which both Image and
        // SubcomposeAsyncImage apply.
        picture(Modifier.size(80.dp))
        Text(
            text = description,
            modifier = Modifier.padding(start = MaterialTheme.spacing.medium),
            fontSize = MaterialTheme.fontsSize.medium
        )
    }
}
