/*
 * Robolectric tests that drive the view-based screens inside a running MainActivity on a
 * phone-sized configuration. Before each test, newProcess resets MainActivity's class-level ad
 * counters and registers Picasso's provider. A test then puts a fragment into main_container
 * through begin, openContent or a direct transaction, and steps through it with click, which runs
 * on the UI thread and then advances the main looper so that transactions and layouts complete.
 * Results are read from the fragment manager, started intents, toasts, the ad stubs' log lines and
 * the view model's repository, with await used where answers arrive from another thread.
 */
package garbedex.manicure

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import garbedex.manicure.data.LikesContract
import garbedex.manicure.screens.main.MainViewModel

/** The earlier version's screens, hosted in MainActivity's main_container. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ViewsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the rule's activity at that moment rather than one captured when
     * the test instance is built.
     */
    private val activity get() = rule.activity

    @Before
    fun newProcess() {
        // These counters belong to the class, not the activity, so they would carry over between
        // tests in the same JVM; resetting them lets the ad test count from zero.
        MainActivity.countFullScreenAd = 0
        MainActivity.isPostShowRecommended = false
        // A phone creates the manifest's providers as the app starts; Robolectric waits for a first query.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "garbedex.manicure.com.squareup.picasso")
    }

    /** Puts the begin screen in main_container, as the article's home button does. */
    private fun begin() = rule.runOnUiThread {
        // The fragment is added without a back-stack entry, so it stays as the container's bottom
        // screen that later pops return to.
        activity.supportFragmentManager.beginTransaction().add(activity.rootView.mainContainer.id, BeginFragment()).commit()
    }.also { idle() }

    /**
     * The fragment currently shown in the container, or null while it is empty.
     */
    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(activity.rootView.mainContainer.id)

    /**
     * The idle afterwards lets the transactions and layouts that the click triggers finish before
     * the test asserts.
     */
    private fun click(view: View) = rule.runOnUiThread { view.performClick() }.also { idle() }

    /** Lets the views lay out: their frames come on the main looper's clock. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Throws if the container is empty or the current screen has no view with this id.
     */
    private fun click(id: Int) = click(screen()!!.requireView().findViewById<View>(id))

    /**
     * Throws NoSuchElementException if the fragment holds no RecyclerView.
     */
    private fun list(fragment: Fragment) = fragment.requireView().find<RecyclerView>().first()

    @Test
    fun beginOpensTheCategoriesTheFavoritesAndThePrivacyPolicy() {
        begin()
        click(R.id.button_begin)
        assertTrue(screen() is CategoryFragment)
        // Popping takes the container back to the begin screen, whose buttons the next click looks
        // up; popBackStack is asynchronous, hence the idle after it.
        activity.supportFragmentManager.popBackStack()
        idle()
        click(R.id.button_favorite)
        assertTrue(screen() is FavoriteFragment)
        activity.supportFragmentManager.popBackStack()
        idle()
        click(R.id.privacy_policy)
        // The privacy policy is expected to leave the app as a browsable ACTION_VIEW intent.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun categoryPagerShowsTheCategoryTabsWithTheRecommendedPageLast() {
        begin()
        click(R.id.button_begin)
        val tabs = screen()!!.requireView().find<TabLayout>().single()
        assertEquals(14, tabs.tabCount)
        assertEquals("Winter", tabs.getTabAt(0)!!.text)
        assertEquals("Recommended", tabs.getTabAt(13)!!.text)
        // With default item ids, ViewPager2's FragmentStateAdapter tags each page "f" plus its
        // position, so "f13" is the last, Recommended, page.
        rule.runOnUiThread { screen()!!.requireView().find<ViewPager2>().single().setCurrentItem(13, false) }
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f13") is RecommendedFragment)
    }

    @Test
    fun listMarksLandInTheTablesTheComposeScreensRead() {
        begin()
        click(R.id.button_begin)
        val list = list(activity.supportFragmentManager.findFragmentByTag("f0")!!)
        val row = list.getChildAt(0)
        // The design's name is read from listDescriptionArticle[0] at the row's adapter position,
        // which is how the first page's rows are indexed.
        val name = MainActivity.mLibrary.listDescriptionArticle[0][list.getChildAdapterPosition(row)]
        click(row.findViewById<View>(R.id.likeImage))
        click(row.findViewById<View>(R.id.favoriteImage))
        val repository = ViewModelProvider(activity)[MainViewModel::class.java].repository
        // The writes finish on another thread; each first() reads a flow's current rows, and the
        // wait ends once likes and favorites together hold two.
        rule.await { runBlocking { repository.allLikes.first().size + repository.allFavorites.first().size } == 2 }
        assertEquals(name, runBlocking { repository.allLikes.first() }.single().rawFileName)
        assertEquals(name, runBlocking { repository.allFavorites.first() }.single().rawFileName)
        assertEquals("1", row.findViewById<TextView>(R.id.likeCount).text)
        click(row.findViewById<View>(R.id.btn_save))
        assertEquals("Image saved to the gallery", ShadowToast.getTextOfLatestToast())
        click(row.findViewById<View>(R.id.menu_picture))
        // The article screen replaces the list and receives the design's name as its
        // content_article argument.
        assertEquals(name, screen()!!.requireArguments().getString("content_article"))
    }

    @Test
    fun favoritesGridOpensTheArticle() {
        // The favorite is stored before the grid opens, so the grid's first load already shows it
        // as its only row.
        runBlocking { LikesContract.insertLine(activity, "favorites", "fall_3") }
        begin()
        click(R.id.button_favorite)
        click(list(screen()!!).getChildAt(0).findViewById<View>(R.id.menu_picture))
        assertEquals("fall_3", screen()!!.requireArguments().getString("content_article"))
    }

    @Test
    fun articleTogglesLikeAndFavoriteGoesBackAndHome() {
        rule.runOnUiThread { activity.openContent("vday_2") }
        idle()
        // The WebView's shadow records the last loadDataWithBaseURL call, so this checks the HTML
        // that the article screen rendered for vday_2.
        assertTrue(shadowOf(screen()!!.requireView().find<android.webkit.WebView>().single()).lastLoadDataWithBaseURL.data.contains("Pink love"))
        click(R.id.btn_like)
        click(R.id.btn_favorite)
        // The like and favorite are stored off the main thread, so the test waits for both.
        rule.await { Tools.checkIsLike(activity, "vday_2") && Tools.checkIsFavorite(activity, "vday_2") }
        assertEquals(1L, MainActivity.mLibrary.getListMenu().first { it.rawFileName == "vday_2" }.likes)
        click(R.id.btn_home)
        assertTrue(screen() is BeginFragment)
        rule.runOnUiThread { activity.openContent("vday_2") }
        idle()
        click(R.id.btn_back)
        assertTrue(screen() is BeginFragment)
    }

    @Test
    fun articlesRequestAnInterstitialAtMostEverySecondArticle() {
        // Each pass opens an article and closes it with the back button, so two articles are seen
        // in all.
        repeat(2) {
            rule.runOnUiThread { activity.openContent("winter_${it + 1}") }
            idle()
            click(R.id.btn_back)
        }
        // Both openings load an interstitial, but only one of the two closings shows it, and the
        // counter ends at zero after that show.
        assertEquals(2, logs("GoogleMobileAds", "interstitial loaded"))
        assertEquals(1, logs("GoogleMobileAds", "interstitial shown"))
        assertEquals(0, MainActivity.countFullScreenAd)
    }

    @Test
    fun recommendedPageShowsTheBuiltInAppsWhenNoneWereReceivedRatesAndShares() {
        rule.runOnUiThread {
            activity.supportFragmentManager.beginTransaction().add(activity.rootView.mainContainer.id, RecommendedFragment()).commit()
        }
        idle()
        // No StubServer rule runs in this class, so the page falls back to its built-in apps,
        // whose first description is the recommended1 string.
        assertEquals(activity.getString(R.string.recommended1), screen()!!.requireView().findViewById<TextView>(R.id.description1).text)
        click(R.id.app3)
        assertEquals(Uri.parse("market://details?id=garbedex.slime"), shadowOf(activity).nextStartedActivity.data)
        click(R.id.button_share)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        click(R.id.button_rate)
        // The rate button shows RateDialog under the tag "rate" instead of starting an activity.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("rate") is RateDialog)
    }
}
