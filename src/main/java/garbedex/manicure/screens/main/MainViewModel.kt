/*
 * Toggles favorites and likes for menu items by their raw file name, keeps the recommended-apps
 * list, and forwards view and click events to the repository's server calls. Toggles run on the IO
 * dispatcher and share one mutex, so each tap reads and writes the stored state as one step.
 * Recommended results arrive through a callback that writes them into the saved state, and
 * listRecommended emits whatever was last written there. Like counts live on the objects returned
 * by library.getListMenu(), which both clickLike and connectLikesServer change in place.
 */
package garbedex.manicure.screens.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import garbedex.manicure.Library
import garbedex.manicure.RepositoryApp
import garbedex.manicure.database.FavoritesDb
import garbedex.manicure.database.LikeDb
import garbedex.manicure.network.dto.Recommended

class MainViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    var library: Library,
    var repository: RepositoryApp
) : ViewModel() {

    val listRecommended: StateFlow<List<Recommended>> = savedStateHandle.getStateFlow(RECOMMENDED_KEY, emptyList())
    /**
     * This is a plain field, not saved state, so a new instance of this view model starts at false
     * again.
     */
    private var isShowedRecommended = false
    // Taps are handled one at a time, so a quick second tap sees what the first one stored.
    private val clickMutex = Mutex()


    fun clickFavorite(rawFileName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            clickMutex.withLock {
                val isFavorite = repository.checkFavoriteAvailability(rawFileName)
                if (isFavorite) {
                    repository.removeFavorite(rawFileName)
                } else {
                    repository.saveFavorite(
                        FavoritesDb(
                            rawFileName = rawFileName,
                        )
                    )
                }
            }
        }
    }

    fun clickLike(rawFileName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val likeAdded = clickMutex.withLock {
                val isLikeExist = repository.checkLikeAvailability(rawFileName)
                // If no menu item matches, the coroutine ends here with nothing stored or posted,
                // and withLock still releases the mutex.
                val pojo = library.getListMenu().find { it.rawFileName == rawFileName } ?: return@launch
                if (isLikeExist) {
                    pojo.likes--
                    repository.removeLike(rawFileName)
                } else {
                    pojo.likes++
                    repository.saveLike(
                        LikeDb(
                            rawFileName = rawFileName,
                        )
                    )
                }
                // The lambda's value is true when this tap added a like. For example, with no
                // stored like the count goes up by one, saveLike runs, and true is sent as
                // isLikeExist below.
                !isLikeExist
            }
            // This runs after the lock is released, so the network call does not hold up later
            // taps.
            repository.postLikeOnServer(
                fileName = rawFileName,
                isLikeExist = likeAdded,
            )

        }
    }

    fun connectServer(packageName: String) {
        repository.connectRecommended(
            packageName = packageName,
            countryCodeRev = Locale.getDefault().language,
        ) { recommended ->
            savedStateHandle[RECOMMENDED_KEY] = recommended
        }

    }

    fun connectLikesServer() {
        repository.connectLikes { listLikes ->
            listLikes.forEach { like ->
                val pojoLike = library.getListMenu().find { it.rawFileName == like.description }
                // Server counts replace the local ones, and entries whose description matches no
                // raw file name are skipped.
                pojoLike?.likes = like.count
            }
        }
    }

    fun postRecommendedViewOnServer(packageName: String) {
        if (!isShowedRecommended) {
            viewModelScope.launch(Dispatchers.IO) {
                repository.postRecommendedViewOnServer(packageName)
            }
            // The flag is set on the calling thread before the post runs, so a second call right
            // after this one sees true and posts nothing.
            isShowedRecommended = true
        }
    }

    fun postRecommendedClickOnServer(packageName: String, appLinkRecommended: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.postRecommendedClickOnServer(packageName, appLinkRecommended)
        }
    }
}

private const val RECOMMENDED_KEY = "recommended"
