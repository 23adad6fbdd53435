package garbedex.manicure

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: starts the app as a phone does, under Robolectric, against
 * the server that manicure.server names. The launcher intent opens LaunchActivity, which hands over to
 * MainActivity; once the splash has passed, it prints what the main screen shows and saves a
 * screenshot as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<MainApp>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, launcher).setup().get()
        val main = ActivityScenario.launch<MainActivity>(shadowOf(launch).nextStartedActivity)
        runCatching { rule.await { MainActivity.mRecommendedList.isNotEmpty() } }
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        println("The main screen shows:")
        texts(rule.onRoot().fetchSemanticsNode()).forEach { println("  $it") }
        runCatching {
            main.onActivity { activity ->
                val screen = activity.window.decorView
                val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
                screen.draw(Canvas(bitmap))
                File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }.onSuccess { println("Screenshot: target/main-screen.png") }.onFailure { println("No screenshot: $it") }
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
