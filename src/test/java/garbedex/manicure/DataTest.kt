package garbedex.manicure

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import garbedex.manicure.screens.main.MainViewModel

/** Favorites and likes in Room, counts and recommendations from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    @get:Rule(order = 0)
    val server = StubServer()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun viewModel() = ViewModelProvider(rule.activity)[MainViewModel::class.java]

    private fun waitFor(condition: () -> Boolean) = rule.await(condition)

    private fun MainViewModel.favorites() = runBlocking { repository.allFavorites.first() }.map { it.rawFileName }

    private fun MainViewModel.likes() = runBlocking { repository.allLikes.first() }.map { it.rawFileName }

    private fun MainViewModel.design(name: String) = library.getListMenu().first { it.rawFileName == name }

    @Test
    fun favoriteTapStoresAndASecondTapRemoves() {
        val viewModel = viewModel()
        viewModel.clickFavorite("fall_2")
        waitFor { viewModel.favorites() == listOf("fall_2") }
        viewModel.clickFavorite("fall_2")
        waitFor { viewModel.favorites().isEmpty() }
    }

    @Test
    fun likeMovesTheCountAndReportsTheNewStateToTheServer() {
        val viewModel = viewModel()
        waitFor { viewModel.design("winter_2").likes == 5L }
        viewModel.clickLike("winter_2")
        waitFor { ManicureServer.likes["winter_2"] == 6 }
        assertEquals(listOf("winter_2"), viewModel.likes())
        assertEquals(6L, viewModel.design("winter_2").likes)
        viewModel.clickLike("winter_2")
        waitFor { ManicureServer.likes["winter_2"] == 5 }
        assertEquals(emptyList<String>(), viewModel.likes())
        assertEquals(5L, viewModel.design("winter_2").likes)
    }

    @Test
    fun countsFromTheServerLandOnTheDesignsAndUnknownNamesAreIgnored() {
        ManicureServer.likes["no_such_design"] = 40
        val viewModel = viewModel()
        waitFor { viewModel.design("accent_on_nail_11").likes == 3L }
        val counted = viewModel.library.getListMenu().filter { it.likes > 0 }.associate { it.rawFileName to it.likes }
        assertEquals(mapOf("winter_1" to 12L, "winter_2" to 5L, "fall_1" to 7L, "accent_on_nail_11" to 3L), counted)
    }

    @Test
    fun recommendedAppsOfOtherAppsLandInTheViewModel() {
        val viewModel = viewModel()
        waitFor { viewModel.listRecommended.value.isNotEmpty() }
        assertEquals(
            listOf("garbedex.hairstyles", "skywave.ideasld", "garbedex.slime"),
            viewModel.listRecommended.value.map { it.appLink }
        )
    }

    @Test
    fun aViewIsReportedOncePerViewModel() {
        val viewModel = viewModel()
        viewModel.postRecommendedViewOnServer("garbedex.manicure")
        viewModel.postRecommendedViewOnServer("garbedex.manicure")
        waitFor { ManicureServer.shows["garbedex.manicure"] == 1 }
        Thread.sleep(300)
        assertEquals(1, ManicureServer.shows["garbedex.manicure"])
        assertFalse(ManicureServer.shows.size > 1)
    }
}
