/*
 * Application class that lets Hilt set up injection for the app.
 */
package garbedex.manicure

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MainApp : Hilt_MainApp() {

}
