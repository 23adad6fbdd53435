/*
 * Keeps one shared composable lambda for an async image's loading slot, which draws a cyan
 * circular progress spinner.
 */
package garbedex.manicure.screens.main.view

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Loading content shown while a recommended image is being loaded.
 */
object ComposableSingletonsRecommended {
    /**
     * The lambda runs in the subcompose image scope and ignores its Loading state argument.
     */
    internal val loadingIndicator: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        {
            CircularProgressIndicator(color = Color.Cyan)
        }
}
