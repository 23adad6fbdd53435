/*
 * Builds the main screen as a scrollable tab row above a horizontal pager, both driven by one
 * PagerState: page 0 shows favorited items, pages 1 to n show items of one category each, and page
 * n+1 shows recommendations. Tapping a tab starts a coroutine that animates the pager to the
 * matching page, and the pager's current page in turn sets the selected tab and the indicator. The
 * outer Column scrolls vertically, and a nested scroll connection on the pager hands scroll-up
 * deltas to that column before the lists inside get them. Data arrives as Compose State objects
 * and every user action leaves through a callback.
 */
package garbedex.manicure.screens.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LeadingIconTab
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import garbedex.manicure.Constants
import garbedex.manicure.Pojo
import garbedex.manicure.R
import garbedex.manicure.ads.Ads
import garbedex.manicure.database.FavoritesDb
import garbedex.manicure.database.LikeDb
import garbedex.manicure.network.dto.Recommended
import garbedex.manicure.screens.main.view.LastPage
import garbedex.manicure.screens.main.view.ListView
import garbedex.manicure.ui.theme.fontsSize
import garbedex.manicure.ui.theme.myColors

/**
 * listMenu is the full item catalogue, and each page derives its own list from it. The State
 * parameters are read through value inside the pager, so a change to favorites, likes or
 * recommendations recomposes the pages that read them.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(listMenu: List<Pojo>, listFavorites: State<List<FavoritesDb>>, listLikes: State<List<LikeDb>>, listRecommended: State<List<Recommended>>,
               ads: Ads, isShowFinger: State<Boolean>,
               onClickInstruction: (String) -> Unit,
               onClickFavorite: (String) -> Unit,
               onClickLike: (String) -> Unit,
               onShowRecommended: () -> Unit,
               onClickRecommended: (String, Boolean) -> Unit,
               onShareImage: (Int) -> Unit,
               onSaveImage: (Int) -> Unit) {

    // Each entry serves both as a string resource id for a tab label and as the value matched
    // against Pojo.categoryName. Category i sits on page i + 1, so with 5 categories the pages run
    // from 0 to 6.
    val categories = Constants.categories
    val colors = MaterialTheme.myColors
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Page 0 is favorites, then one page per category, the last page is recommendations
    val pagerState = rememberPagerState(pageCount = { categories.size + 2 },
        initialPage = 1,
        initialPageOffsetFraction = 0f
    )
    // Holds the Column's last measured size in pixels, written by onGloballyPositioned and read to
    // compute the content height.
    val sizeState = remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current.density

    // This runs during composition, so onShowRecommended is called on every recomposition while
    // the last page is current, not once per visit, and the callback must tolerate repeated calls.
    if (pagerState.currentPage == categories.size + 1) {
        onShowRecommended()
    }

    // Remembered so the same connection, bound to this scrollState, survives recompositions.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Downward deltas are left entirely to the child list, so the column only scrolls
                // forward through this path.
                if (available.y > 0) return Offset.Zero

                // The sign flips between the two conventions: for a drag of available.y = -30 the
                // column is asked to scroll 30 px. If it can take only 10 before reaching its end,
                // (0, -10) is reported as consumed and the list receives the remaining -20.
                val consumed = scrollState.dispatchRawDelta(-available.y)
                return Offset(x = 0f, y = -consumed)
            }
        }
    }
    // onGloballyPositioned comes before verticalScroll, so it records the viewport size, not the
    // scrolled content. The height step converts that pixel height to dp, so 2400 px at density 3
    // gives 800 dp. Until the first layout reports, the stored size is zero.
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                sizeState.value = it.size

            }
            .verticalScroll(scrollState)
            .height(Dp(sizeState.value.height.dp.value / density))
            .background(
                brush = Brush.verticalGradient(
                    listOf(colors.color.copy(alpha = 0.2f), colors.color.copy(alpha = 0.6f))
                )
            )
    ) {

        // The tabs are emitted in page order, so a tab's index equals its page index, which lets
        // selectedTabIndex and the indicator use currentPage directly.
        ScrollableTabRow(selectedTabIndex = pagerState.currentPage, modifier = Modifier.fillMaxWidth(),
            divider = { Divider() },
            contentColor = Color.DarkGray,
            indicator = { tabPositions: List<TabPosition> ->
                TabRowDefaults.Indicator(
                    color = colors.color,
                    modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                )
            },
            tabs = {
                LeadingIconTab(
                    selected = pagerState.currentPage == 0,
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage is a suspend function, so each tab click
                            // launches it in the composition's coroutine scope.
                            pagerState.animateScrollToPage(0)
                        }
                    },
                    icon = {
                        Icon(painterResource(id = R.drawable.ic_favorites_24), contentDescription = null,
                            modifier = Modifier.padding(top = 3.dp))
                    },
                    text = { Text(text = FavoritesText, fontSize = MaterialTheme.fontsSize.small) })

                categories.forEachIndexed { index, name ->
                    Tab(
                        selected = pagerState.currentPage - 1 == index,
                        onClick = {
                            coroutineScope.launch {
                                // The index is shifted by one because page 0 belongs to favorites.
                                pagerState.animateScrollToPage(index + 1)
                            }
                        },
                        text = { TextTab(text = stringResource(id = name)) }
                    )
                }

                Tab(selected = pagerState.currentPage == categories.size + 1, onClick = {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(categories.size + 1)
                    }
                }, text = {
                    Text(text = RecommendationsText, fontSize = MaterialTheme.fontsSize.small)
                })


            })
        // The shadowed divider separates the tab row from the pager content.
        Divider(modifier = Modifier.shadow(2.dp))
        // Scroll events from the lists on each page pass through nestedScrollConnection before the
        // lists consume them.
        HorizontalPager(modifier = Modifier.nestedScroll(nestedScrollConnection),
            state = pagerState) { page ->
            // Our page content
            when (page) {

                0 -> {
                    // The favorites page follows the order of the favorite records, matching each
                    // record to the first catalogue item with the same rawFileName. A record with
                    // no match is dropped, and a repeated record adds the item twice.
                    val list: MutableList<Pojo> = mutableListOf<Pojo>()
                    for (fav in listFavorites.value) {
                        listMenu.firstOrNull { it.rawFileName == fav.rawFileName }?.let {
                            list.add(it)
                        }
                    }
                    // Unlike the category pages, this call passes no isShowFinger.
                    ListView(
                        listMenu = list,
                        listFavorites = listFavorites.value,
                        listLikes = listLikes.value,
                        ads,
                        onClickInstruction = onClickInstruction,
                        onClickFavorite = onClickFavorite,
                        onClickLike = onClickLike,
                        onShareImage = onShareImage,
                        onSaveImage = onSaveImage)
                }
                // The last page gets the recommendation State itself rather than its value, so
                // LastPage reads it on its own.
                categories.size + 1 -> {
                    LastPage(listRecommended = listRecommended, onClickRecommended = onClickRecommended)
                }
                else -> {
                    // page - 1 maps back to the category index, so page 3 shows categories[2]. The
                    // filter keeps catalogue order, and a category with no items gives an empty
                    // list.
                    val list = listMenu.filter { it.categoryName == Constants.categories[page - 1] }
                    ListView(
                        listMenu = list,
                        listFavorites = listFavorites.value,
                        listLikes = listLikes.value,
                        ads,
                        isShowFinger = isShowFinger,
                        onClickInstruction = onClickInstruction,
                        onClickFavorite = onClickFavorite,
                        onClickLike = onClickLike,
                        onShareImage = onShareImage,
                        onSaveImage = onSaveImage
                    )
                }
            }
        }
    }
}

/**
 * Only category labels go through here, so they are uppercased while the favorites and
 * recommendations labels keep their resource casing.
 */
@Composable
private fun TextTab(text: String) {
    Text(text = text.uppercase(), fontSize = MaterialTheme.fontsSize.small)
}

// The labels of the first and the last tab.
private val FavoritesText: String
    /**
     * These are composable getters because stringResource may only be called during composition,
     * and the string is resolved afresh on each read.
     */
    @Composable get() = stringResource(R.string.favorites)

private val RecommendationsText: String
    @Composable get() = stringResource(R.string.recommendation)
