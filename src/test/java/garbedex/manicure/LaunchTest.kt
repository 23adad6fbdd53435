/*
 * Checks start-up: the package's launch intent targets LaunchActivity, which starts MainActivity
 * and finishes. MainActivity's status bar takes the theme's accent colour.
 */
package garbedex.manicure

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import garbedex.manicure.ui.theme.MyColors

/** The app starts as a phone starts it: the launcher's activity hands over to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launcherActivityForwardsToMainActivityAndFinishes() {
        val launcher = rule.activity.packageManager.getLaunchIntentForPackage(rule.activity.packageName)!!
        assertEquals(LaunchActivity::class.java.name, launcher.component!!.className)
        // setup() runs the activity up to resumed, so the forwarding start has already happened
        // and can be read from the shadow's next started activity.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, launcher).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
        assertTrue(launch.isFinishing)
    }

    @Test
    fun mainActivityAppliesTheAppTheme() {
        rule.waitForIdle()
        assertEquals(MyColors().color.toArgb(), rule.activity.window.statusBarColor)
    }
}
