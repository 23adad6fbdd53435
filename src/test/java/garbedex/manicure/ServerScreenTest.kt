/*
 * Robolectric tests of the main screen with StubServer running before MainActivity, so like counts
 * and recommended apps come from it. passSplash waits until MainActivity's static library has a
 * positive count and the recommended list is filled, then passes the 2-second splash. The tests
 * scroll the design list by index, read a count from the text node beside its title, and check
 * ManicureServer's likes, shows and clicks maps for what the app reported. The last test adds
 * RecommendedFragment directly to exercise the fragment-based page.
 */
package garbedex.manicure

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.assertTextEquals
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen as MainActivity starts it, with the server stand-in answering. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ServerScreenTest {
    @get:Rule(order = 0)
    val server = StubServer()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Passes the splash once the like counts and the recommended apps have arrived. */
    private fun passSplash() {
        // Waiting on both before the splash ends keeps the main screen from composing with zero
        // counts or with the built-in apps.
        rule.await { MainActivity.mLibrary.getListMenu().any { it.likes > 0 } && MainActivity.mRecommendedList.isNotEmpty() }
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
    }

    /** The like count beside a design's title. */
    private fun count(title: String) =
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and hasAnySibling(hasText(title)), useUnmergedTree = true)

    @Test
    fun likeCountsFromTheServerShowOnTheDesigns() {
        passSplash()
        // Uses the second node with a scroll-to-index action. Scrolling to item 6 brings that
        // design into composition, so its count node exists.
        rule.onAllNodes(hasScrollToIndexAction())[1].performScrollToIndex(6)
        count("Snowflake tips").assertTextEquals("12")
    }

    @Test
    fun heartMovesTheCountByOneAndReportsTheLike() {
        passSplash()
        rule.onAllNodes(hasScrollToIndexAction())[1].performScrollToIndex(5)
        // The fourth clickable sibling is the heart. Its tap raises the server count for winter_2
        // from 5 to 6, and the count on screen follows.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("Frosty blue")), useUnmergedTree = true)[3].performClick()
        rule.await { ManicureServer.likes["winter_2"] == 6 }
        rule.await { runCatching { count("Frosty blue").assertTextEquals("6") }.isSuccess }
    }

    @Test
    fun recommendationsTabShowsTheReceivedAppsReportsOneViewAndTheFirstTapOfAnApp() {
        passSplash()
        rule.onNodeWithText("Recommended").performScrollTo().performClick()
        rule.onNodeWithText("Lucid dreaming ideas").assertExists()
        rule.onNodeWithText("Hairstyles step by step").assertExists()
        // Two taps on the same app: the store opens and the click is reported only once, because
        // the second tap is not a first tap. Opening the tab reported one view.
        rule.onNodeWithText("Slime recipes").performClick().performClick()
        rule.await { ManicureServer.clicks["garbedex.manicure>garbedex.slime"] == 1 }
        assertEquals(1, ManicureServer.shows["garbedex.manicure"])
        val store = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=garbedex.slime"), store.data)
        // The sleep lets any second click report arrive before the count is checked to still be 1.
        Thread.sleep(300)
        assertEquals(1, ManicureServer.clicks["garbedex.manicure>garbedex.slime"])
    }

    @Test
    fun earlierVersionsRecommendedPageShowsTheReceivedAppsAndReportsTheirView() {
        rule.await { MainActivity.mRecommendedList.isNotEmpty() }
        // The flag is static on MainActivity and is cleared here because the test expects the
        // fragment to report a view of its own.
        MainActivity.isPostShowRecommended = false
        // Robolectric does not start content providers by itself, so Picasso's provider is set up
        // here before the fragment loads images.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "garbedex.manicure.com.squareup.picasso")
        val activity = rule.activity
        rule.runOnUiThread {
            // commitNow attaches the fragment synchronously, so its views can be read and clicked
            // within the same UI-thread block.
            activity.supportFragmentManager.beginTransaction().add(activity.rootView.mainContainer.id, RecommendedFragment()).commitNow()
            activity.findViewById<TextView>(R.id.description2).let { assertEquals("Lucid dreaming ideas", it.text) }
            activity.findViewById<View>(R.id.app3).performClick()
        }
        rule.await { ManicureServer.clicks["garbedex.manicure>garbedex.slime"] == 1 && ManicureServer.shows["garbedex.manicure"] == 1 }
        assertEquals(Uri.parse("market://details?id=garbedex.slime"), shadowOf(activity).nextStartedActivity.data)
    }
}
