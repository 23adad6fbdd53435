/*
 * Robolectric tests of MainViewModel with StubServer as the outer rule, so it starts before
 * MainActivity. They drive the view model directly and wait on ManicureServer's counters and the
 * repository flows rather than on the UI.
 */
package garbedex.manicure

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import garbedex.manicure.screens.main.MainViewModel

/** The view model's branches that the screen tests leave out: the unlike, unknown counts, one view report. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    @get:Rule(order = 0)
    val server = StubServer()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun viewModel() = ViewModelProvider(rule.activity)[MainViewModel::class.java]

    private fun waitFor(condition: () -> Boolean) = rule.await(condition)

    /**
     * Takes one snapshot of the liked file names from the repository flow, blocking the test
     * thread.
     */
    private fun MainViewModel.likes() = runBlocking { repository.allLikes.first() }.map { it.rawFileName }

    private fun MainViewModel.design(name: String) = library.getListMenu().first { it.rawFileName == name }

    @Test
    fun aSecondLikeRemovesTheLikeAndReportsTheUnlike() {
        val viewModel = viewModel()
        // Waiting for the server's count of 5 first means the +1 and -1 below are measured from
        // it. After the unlike, the local like list is empty and the count is back at 5.
        waitFor { viewModel.design("winter_2").likes == 5L }
        viewModel.clickLike("winter_2")
        waitFor { ManicureServer.likes["winter_2"] == 6 }
        viewModel.clickLike("winter_2")
        waitFor { ManicureServer.likes["winter_2"] == 5 }
        assertEquals(emptyList<String>(), viewModel.likes())
        assertEquals(5L, viewModel.design("winter_2").likes)
    }

    @Test
    fun countsOfUnknownNamesAreIgnored() {
        ManicureServer.likes["no_such_design"] = 40
        val viewModel = viewModel()
        waitFor { viewModel.design("accent_on_nail_11").likes == 3L }
        // A count under a name no design has must not land on any design, so no design may show
        // 40.
        assertEquals(emptyList<Pojo>(), viewModel.library.getListMenu().filter { it.likes == 40L })
    }

    @Test
    fun aViewIsReportedOncePerViewModel() {
        val viewModel = viewModel()
        viewModel.postRecommendedViewOnServer("garbedex.manicure")
        viewModel.postRecommendedViewOnServer("garbedex.manicure")
        waitFor { ManicureServer.shows["garbedex.manicure"] == 1 }
        // The sleep gives a possible second report time to arrive before the count is checked to
        // still be 1.
        Thread.sleep(300)
        assertEquals(1, ManicureServer.shows["garbedex.manicure"])
    }
}
