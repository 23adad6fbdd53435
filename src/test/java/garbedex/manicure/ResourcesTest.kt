package garbedex.manicure

import android.graphics.BitmapFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every job rests on R.java and the compiled resource table agreeing. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val resources = ApplicationProvider.getApplicationContext<MainApp>().resources

    @Test
    fun stringArticleAndPictureAreReadByTheIdsOfRJava() {
        assertEquals("Winter", resources.getString(R.string.winter))
        val article = resources.openRawResource(R.raw.winter_1).bufferedReader().readText()
        assertTrue(article.contains(resources.getString(R.string.winter_01)))
        assertNotNull(BitmapFactory.decodeResource(resources, R.drawable.winter_1))
    }
}
