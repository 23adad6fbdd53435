/*
 * Robolectric tests of the main screen without the server rule, so like counts stay at 0 and the
 * Recommended tab shows the built-in apps. Helpers pass the 2-second splash, open tabs, find a
 * card's four icons through its title sibling, and read the last intent the activity started or
 * the one wrapped in a chooser. Tests that act as an older Android set SDK_INT to 32 by reflection
 * after the splash. The @After hook writes back the saved value, because the field is shared by
 * every test in the process.
 */
package garbedex.manicure

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import garbedex.manicure.screens.main.MainViewModel

/** The main screen as MainActivity starts it, with no server answering. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class MainScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Captured when the test instance is built, before any test changes the field.
     */
    private val sdk = Build.VERSION.SDK_INT

    @After
    fun restoreSdk() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)

    private fun passSplash() {
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
    }

    /**
     * performScrollTo runs first, because a tab may sit outside the visible part of the tab row.
     */
    private fun tab(name: String) = rule.onNodeWithText(name).performScrollTo().performClick()

    /** A design card's share, save, star and heart, in that order. */
    private fun icons(title: String) =
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(title)), useUnmergedTree = true)

    /**
     * Robolectric's next started activity is taken off its queue, so a second call returns the
     * intent started after it.
     */
    private fun started(): Intent = shadowOf(rule.activity).nextStartedActivity

    /**
     * Share actions wrap the real intent in a chooser. This unwraps EXTRA_INTENT and fails through
     * !! when the started intent carries none.
     */
    private fun chosen(): Intent = IntentCompat.getParcelableExtra(started(), Intent.EXTRA_INTENT, Intent::class.java)!!

    private fun belowAndroid13() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)

    @Test
    fun splashShowsThenMainOpensAndSplashLeavesTheBackStack() {
        rule.onNodeWithText("Nail Art Designs Step by Step").assertExists()
        passSplash()
        rule.onNodeWithText("Nail Art Designs Step by Step").assertDoesNotExist()
        rule.onNodeWithText("WINTER").assertExists()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The activity finishing on back from main shows that the splash is no longer on the back
        // stack.
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun tabsStartOnTheFirstCategoryWhosePageListsItsDesigns() {
        passSplash()
        listOf("Favorites", "WINTER", "ACCENT NAIL", "Recommended").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("WINTER").assertIsSelected()
        rule.onNodeWithText("Pine branches").assertExists()
        // Four clickable siblings of the title (share, save, star, heart). The node reading 0
        // beside it is the like count when no server data has arrived.
        assertEquals(4, icons("Pine branches").fetchSemanticsNodes().size)
        rule.onNode(hasText("0") and hasAnySibling(hasText("Pine branches")), useUnmergedTree = true).assertExists()
    }

    @Test
    fun eachTabShowsItsPage() {
        passSplash()
        tab("FALL")
        rule.onNodeWithText("FALL").assertIsSelected()
        rule.onNodeWithText("Harvest moon").assertExists()
        tab("Favorites")
        rule.onNodeWithText("No favorites yet").assertExists()
        tab("Recommended")
        rule.onNodeWithText("RATE THE APP").assertExists()
    }

    @Test
    fun starAddsAFavoriteThatTheFavoritesTabListsAndASecondTapRemoves() {
        passSplash()
        icons("Pine branches")[2].performClick()
        tab("Favorites")
        // The favourites list updates some time after the tap, so the test polls instead of
        // asserting at once.
        rule.await { rule.onAllNodes(hasText("Pine branches")).fetchSemanticsNodes().isNotEmpty() }
        icons("Pine branches")[2].performClick()
        rule.await { rule.onAllNodes(hasText("No favorites yet")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun favoritesTabListsTheNewestFirst() {
        val viewModel = ViewModelProvider(rule.activity)[MainViewModel::class.java]
        // Favourites are added through the view model before the splash ends, and each add waits
        // until it is stored so the order is fixed. vday_3 is added second and must appear above
        // fall_1.
        viewModel.clickFavorite("fall_1")
        rule.await { favorites(viewModel) == 1 }
        viewModel.clickFavorite("vday_3")
        rule.await { favorites(viewModel) == 2 }
        passSplash()
        tab("Favorites")
        // Compares the top edge of each title in root coordinates: a smaller value means higher on
        // the screen.
        val top = { title: String -> rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("Cupid arrows") < top("Maple leaves"))
    }

    private fun favorites(viewModel: MainViewModel) = runBlocking { viewModel.repository.allFavorites.first() }.size

    @Test
    fun builtInAppsShowWhenNoneAreReceivedAndOpenTheirStorePage() {
        passSplash()
        tab("Recommended")
        rule.onNodeWithText("Slime: easy recipes to make at home").performClick()
        // With no received list, the tapped row is a built-in app and opens its store page.
        assertEquals(Uri.parse("market://details?id=garbedex.slime"), started().data)
    }

    @Test
    fun rateOpensTheRateDialogAndItsSecondStepOpensTheStorePage() {
        passSplash()
        tab("Recommended")
        rule.onNodeWithText("RATE THE APP").performClick()
        rule.waitForIdle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        rule.waitForIdle()
        // The first dialog's negative button leads to a second dialog, and that dialog's positive
        // button opens the app's own store page.
        val second = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(Uri.parse("market://details?id=garbedex.manicure"), started().data)
    }

    @Test
    fun shareSendsTheAppNameAndStoreLink() {
        passSplash()
        tab("Recommended")
        rule.onNodeWithText("SHARE").performClick()
        // The shared text begins with the app name, with the store link on the next line.
        val text = chosen().getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("Nail Art Designs Step by Step\nhttps://play.google.com/store/apps/details?id=garbedex.manicure"))
    }

    @Test
    fun shareIconSendsTheDesignPictureThroughTheFileProvider() {
        passSplash()
        icons("Pine branches")[0].performClick()
        val sent = chosen()
        // The design is sent as a PNG through a content URI under the app's FileProvider
        // authority, not as a file path.
        assertEquals("image/png", sent.type)
        val uri = IntentCompat.getParcelableExtra(sent, Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("garbedex.manicure.provider", uri.authority)
    }

    @Test
    fun saveIconSavesTheDesignToTheGallery() {
        passSplash()
        icons("Pine branches")[1].performClick()
        assertEquals("Image saved to the gallery", ShadowToast.getTextOfLatestToast())
        // Exactly one insert recorded by the shadow content resolver shows that one image was
        // written.
        assertEquals(1, shadowOf(rule.activity.contentResolver).insertStatements.size)
    }

    @Test
    fun belowAndroid13SaveWithThePermissionSaves() {
        passSplash()
        // Set after the splash, so start-up runs at the real SDK level and only the save goes
        // through the runtime permission branch.
        belowAndroid13()
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        icons("Pine branches")[1].performClick()
        assertEquals("Image saved to the gallery", ShadowToast.getTextOfLatestToast())
        assertEquals(1, shadowOf(rule.activity.contentResolver).insertStatements.size)
    }

    @Test
    fun belowAndroid13SaveExplainsThePermissionThenAsksForIt() {
        passSplash()
        belowAndroid13()
        // With the rationale flag set, the save first explains the permission in a dialog, and its
        // positive button then makes the request.
        shadowOf(rule.activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        icons("Pine branches")[1].performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Permission necessary", shadowOf(dialog).title)
        assertEquals("Storage access is needed to save images", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(rule.activity).lastRequestedPermission.requestedPermissions[0])
        // The stored status for the permission is set once the request has been made.
        assertTrue(PermissionUtils.getShouldShowStatus(rule.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    @Test
    fun belowAndroid13SaveThatIsDeniedSavesNothing() {
        passSplash()
        belowAndroid13()
        icons("Pine branches")[1].performClick()
        val request = shadowOf(rule.activity).lastRequestedPermission
        rule.runOnUiThread {
            // -1 is PERMISSION_DENIED. Passing it to the result callback must show the denial
            // toast and insert nothing.
            rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        }
        assertEquals("Permission denied: the image was not saved", ShadowToast.getTextOfLatestToast())
        assertEquals(0, shadowOf(rule.activity.contentResolver).insertStatements.size)
    }

    @Test
    fun belowAndroid13SaveAfterNeverAskAgainOffersTheSettings() {
        passSplash()
        belowAndroid13()
        // With the status already stored, the save opens a first dialog whose positive button
        // leads to a second one. The second dialog starts the app's details settings.
        PermissionUtils.setShouldShowStatus(rule.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        icons("Pine branches")[1].performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rule.waitForIdle()
        val settings = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Permission request", shadowOf(settings).title)
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().action)
    }
}
