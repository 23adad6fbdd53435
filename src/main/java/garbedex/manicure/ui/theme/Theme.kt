/*
 * Defines the app's design values (accent colour, font sizes, component heights, spacing) and the
 * theme composable that installs them. Only the colour goes through a composition local. The font,
 * sizing and spacing extensions on MaterialTheme build a new default instance on every read, so no
 * subtree can override them. The theme provides the colour, tints the status bar with it and
 * builds a light Material scheme on it.
 */
package garbedex.manicure.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The app's accent colour: tabs, buttons, icons and backgrounds are drawn in it. */
data class MyColors(val color: Color = Color(0xFFE91E63))

data class FontsSize(val small: TextUnit = 14.sp, val medium: TextUnit = 18.sp)

data class Sizing(val heightMenu: Dp = 56.dp, val heightButton: Dp = 48.dp)

data class Spacing(
    val extraSmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 32.dp
)

/**
 * Code read outside any provider gets a default MyColors. Because this is a static local, changing
 * the provided value recomposes the whole provided content instead of tracking individual readers.
 */
val LocalColor = staticCompositionLocalOf { MyColors() }

val MaterialTheme.myColors: MyColors
    @Composable @ReadOnlyComposable get() = LocalColor.current

val MaterialTheme.fontsSize get() = FontsSize()

val MaterialTheme.sizing get() = Sizing()

val MaterialTheme.spacing get() = Spacing()

/**
 * Material colours built on the accent colour, which also tints the activity's status bar.
 */
@Composable
fun NailArtDesignsStepByStepTheme(activity: Activity, content: @Composable () -> Unit) {
    val colors = MyColors()
    // SideEffect runs after each successful composition, so the window colour is set only once the
    // theme has actually been composed.
    SideEffect { activity.window.statusBarColor = colors.color.toArgb() }
    CompositionLocalProvider(LocalColor provides colors) {
        MaterialTheme(
            colorScheme = lightColorScheme(primary = colors.color, background = Color.White),
            content = content
        )
    }
}
