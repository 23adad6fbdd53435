package garbedex.manicure

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.sun.net.httpserver.HttpServer
import java.net.URI
import java.nio.file.Path
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** A phone-sized screen, on which a design card fits. */
const val PHONE = "w411dp-h891dp"

/** Runs the server stand-in on the address that the build gives the app (manicure.server). */
class StubServer : ExternalResource() {
    private lateinit var server: HttpServer

    override fun before() {
        server = ManicureServer.start(URI(System.getProperty("manicure.server")).port, Path.of("stubs/server/recommended.tsv"))
    }

    override fun after() = server.stop(0)
}

/**
 * Waits for a condition that Room or the network meets on another thread. Their answers reach the
 * app through the main looper, which waitUntil alone doesn't run under Robolectric.
 */
fun ComposeTestRule.await(condition: () -> Boolean) =
    waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

fun logs(tag: String, message: String) = ShadowLog.getLogsForTag(tag).count { it.msg.startsWith(message) }

/** Every view of this type under the view. */
inline fun <reified T : View> View.find(): List<T> = views().filterIsInstance<T>()

fun View.views(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).views() } } ?: emptyList())
