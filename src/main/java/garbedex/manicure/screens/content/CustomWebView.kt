package garbedex.manicure.screens.content

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState

/**
 * A WebView that sets checkButtonFavorite from its scroll direction: false while the page scrolls
 * down, true when it scrolls back up.
 */
@SuppressLint("ViewConstructor")
class CustomWebView(context: Context, private val checkButtonFavorite: MutableState<Boolean>) : WebView(context) {
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        checkButtonFavorite.value = t <= oldt
    }
}
