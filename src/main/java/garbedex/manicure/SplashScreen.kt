/*
 * Shows the app's icon with its name below, centred on the screen, and calls goNextScreen once
 * after SPLASH_DELAY_MILLIS.
 */
package garbedex.manicure

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.delay
import garbedex.manicure.ui.theme.fontsSize
import garbedex.manicure.ui.theme.spacing

/**
 * 1500 milliseconds, or 1.5 seconds, of splash before moving on.
 */
private const val SPLASH_DELAY_MILLIS = 1500L

/**
 * The app's icon and name, then goNextScreen after a short delay.
 */
@Composable
fun SplashScreen(goNextScreen: () -> Unit) {
    // Keyed on Unit, the effect starts once on entering composition and no recomposition restarts
    // it. Leaving composition earlier cancels the delay, so goNextScreen is not called.
    LaunchedEffect(Unit) {
        delay(SPLASH_DELAY_MILLIS)
        goNextScreen()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null description marks the icon as decorative; the name below carries the text.
        Image(painter = painterResource(R.drawable.icon), contentDescription = null)
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier.padding(top = MaterialTheme.spacing.medium),
            fontSize = MaterialTheme.fontsSize.medium
        )
    }
}
