/*
 * Registers the splash route, showing SplashScreen and handing it the goNextScreen callback.
 */
package garbedex.manicure.navigation.destination

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import garbedex.manicure.SplashScreen

/**
 * Public so callers can pass it to navigateToMain as the route to pop.
 */
const val SPLASH_SCREEN_ROUTE = "splash"
fun NavGraphBuilder.splash(
    goNextScreen: () -> Unit
) {
    composable(
        route = SPLASH_SCREEN_ROUTE
    ) {
        SplashScreen(
            goNextScreen = goNextScreen
        )
    }
}
