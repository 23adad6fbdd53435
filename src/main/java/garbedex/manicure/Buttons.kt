/*
 * Two stateless composables draw a toggle icon inside a circle-clipped, centred column, choosing a
 * filled or outline drawable from the flag the caller passes. Neither keeps state or handles
 * clicks, so the icon changes only when the caller recomposes it with a new flag. The clip is
 * chained after the caller's modifier, so a background or click ripple the caller sets is not
 * clipped to the circle.
 */
package garbedex.manicure

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
fun ButtonFavorite(modifier: Modifier = Modifier, isPressedFavorite: Boolean) {
    Column(
        modifier = modifier.clip(CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image fills the column's height and scales to it keeping its aspect ratio, so the
        // caller's modifier decides the icon size; with a null contentDescription, accessibility
        // services read no label.
        Image(
            painter = painterResource(id = if (isPressedFavorite) R.drawable.star_fill else R.drawable.star_border),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
fun ButtonLike(modifier: Modifier = Modifier, isPressedLike: Boolean) {
    Column(
        modifier = modifier.clip(CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The unpressed drawable here is the red outline variant.
        Image(
            painter = painterResource(
                id = if (isPressedLike) R.drawable.like_fill else R.drawable.like_border_red
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            contentScale = ContentScale.FillHeight
        )
    }
}
