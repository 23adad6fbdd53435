/*
 * Draws a scrolling list of cards, one per menu item. Each card shows an image, a capitalized
 * title, favorite and like toggles, a like count, and share and save buttons. ListView works out
 * each item's favorite and like flags by matching rawFileName against the two lists it is given,
 * then hands those flags and the callbacks to the private ListItem, which draws one card. Nothing
 * is changed here: every tap goes to the caller through a callback. The icons only update when the
 * caller recomposes with new lists. An empty menu list shows a centered message on top of the
 * empty list.
 */
package garbedex.manicure.screens.main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.request.ImageRequest
import garbedex.manicure.Pojo
import garbedex.manicure.R
import garbedex.manicure.ads.Ads
import garbedex.manicure.database.FavoritesDb
import garbedex.manicure.database.LikeDb
import garbedex.manicure.ui.theme.fontsSize
import garbedex.manicure.ui.theme.myColors
import garbedex.manicure.ui.theme.spacing

/**
 * isShowFinger is optional, and a null value counts as false, so no card shows the hint animation.
 * The other callbacks are passed through to every card unchanged.
 */
@Composable
fun ListView(
    listMenu: List<Pojo>,
    listFavorites: List<FavoritesDb>,
    listLikes: List<LikeDb>,
    ads: Ads,
    isShowFinger: State<Boolean>? = null,
    onClickInstruction: (String) -> Unit,
    onClickFavorite: (String) -> Unit,
    onClickLike: (String) -> Unit,
    onShareImage: (Int) -> Unit,
    onSaveImage: (Int) -> Unit,
) {
    // The theme color is read once here and passed down, where it tints only the like icon.
    val color = MaterialTheme.myColors.color
    // rememberLazyListState keeps the scroll position across recompositions, for example when the
    // favorite or like lists change.
    val listState = rememberLazyListState()

    // The Box lets the empty-list message sit centered on top of the LazyColumn instead of inside
    // it.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                horizontal = MaterialTheme.spacing.small,
                vertical = MaterialTheme.spacing.small
            ),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        ) {
            // No key is given, so rows are tracked by position. Each row scans both lists with
            // any, so duplicate entries with the same rawFileName change nothing. The work per row
            // grows with the length of those lists.
            itemsIndexed(listMenu) { index, item ->
                val isFavorite =
                    listFavorites.any { it.rawFileName == item.rawFileName }
                val isLike = listLikes.any { it.rawFileName == item.rawFileName }
                ListItem(
                    // the hint animation is only shown on the first item
                    isShowFinger = index == 0 && isShowFinger?.value == true,
                    item = item,
                    isFavorite = isFavorite,
                    isLike = isLike,
                    color = color,
                    onClickInstruction = onClickInstruction,
                    onClickFavorite = onClickFavorite,
                    onClickLike = onClickLike,
                    onShareImage = onShareImage,
                    onSaveImage = onSaveImage,
                )
            }
        }
        // The same favorite_empty text is shown for any empty listMenu, whichever screen passed it
        // in.
        if (listMenu.isEmpty()) {
            Text(
                text = stringResource(R.string.favorite_empty),
                modifier = Modifier.align(alignment = Alignment.Center),
                color = Color.White,
                fontSize = MaterialTheme.fontsSize.medium
            )
        }
    }
}

/**
 * Draws one card. A tap on the card opens the instruction for the item's rawFileName, and the
 * share and save icons report the item's imageResId instead. When rawFileName is null, tapping the
 * card, the star or the heart does nothing.
 */
@Composable
private fun ListItem(
    isShowFinger: Boolean,
    item: Pojo,
    isFavorite: Boolean,
    isLike: Boolean,
    color: Color,
    onClickInstruction: (String) -> Unit,
    onClickFavorite: (String) -> Unit,
    onClickLike: (String) -> Unit,
    onShareImage: (Int) -> Unit,
    onSaveImage: (Int) -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxSize(),
        onClick = { item.rawFileName?.let { onClickInstruction(it) } },
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // With FillWidth the image spans the card, and its height follows the image's
                // aspect ratio. That height sets the Box, which the hint and the button strip are
                // placed inside.
                Image(
                    painter = painterResource(item.imageResId),
                    null, Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth
                )
                // Coil's GifDecoder is needed so the finger drawable plays as an animation rather
                // than a still frame. It covers 60% of the image and is centered over it.
                if (isShowFinger) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(R.drawable.finger)
                            .decoderFactory(GifDecoder.Factory())
                            .crossfade(true)
                            .build(),
                        contentDescription = "GIF",
                        modifier = Modifier
                            .fillMaxSize(0.6f)
                            .align(Alignment.Center),
                        contentScale = ContentScale.FillWidth,
                    )
                }

                // The strip is clipped to the card's shape and sits in the top-right corner at 20%
                // of the width. The two icons split it evenly through equal weights.
                Row(
                    modifier = Modifier
                        .clip(CardDefaults.shape)
                        .fillMaxWidth(0.2f)
                        .background(Color.White)
                        .align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Share and save receive the drawable resource id, not rawFileName, so the
                    // caller can work with the image itself.
                    Image(
                        painter = painterResource(R.drawable.share),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onShareImage(item.imageResId) },
                        contentScale = ContentScale.FillWidth,
                        colorFilter = ColorFilter.tint(Color.Gray)
                    )
                    Image(
                        painter = painterResource(R.drawable.save),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onSaveImage(item.imageResId) },
                        contentScale = ContentScale.FillWidth,
                        colorFilter = ColorFilter.tint(Color.Gray)
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(start = MaterialTheme.spacing.small, end = MaterialTheme.spacing.small),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title is rewritten with only its first character upper case. For example,
                // "RED nails" becomes "Red nails". The resource string must not be empty, because
                // substring(0, 1) needs at least one character.
                Text(
                    text = stringResource(item.textResId).let {
                        it.substring(0, 1).uppercase() + it.substring(1).lowercase()
                    },
                    modifier = Modifier.weight(1f),
                    style = TextStyle(fontSize = MaterialTheme.fontsSize.medium),
                )
                // fillMaxHeight together with aspectRatio(1f, matchHeightConstraintsFirst = true)
                // keeps the star square at the row's height. Weight 0.14 gives it slightly more
                // width than the heart's 0.12. The star tint is a fixed yellow, whatever the
                // theme.
                Icon(
                    painter = if (isFavorite) painterResource(R.drawable.star_fill) else painterResource(
                        R.drawable.star_border
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f, matchHeightConstraintsFirst = true)
                        .weight(0.14f)
                        .clickable { item.rawFileName?.let { onClickFavorite(it) } },
                    tint = Color(0xFFF7F209)
                )
                // The filled or outlined heart depends only on isLike. Its tint comes from the
                // theme color read in ListView.
                Icon(
                    painter = if (isLike) painterResource(R.drawable.like_fill) else painterResource(
                        R.drawable.like_border_red
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f, matchHeightConstraintsFirst = true)
                        .weight(0.12f)
                        .clickable { item.rawFileName?.let { onClickLike(it) } },
                    tint = color
                )
                // The count comes straight from item.likes and does not change with isLike here,
                // so it only moves when the caller supplies an updated item.
                Text(text = item.likes.toString())
            }
        }
    }
}
