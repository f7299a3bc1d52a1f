/*
 * Keeps the list of videos for a swipeable detail screen. loadVideoDetails fetches the opened
 * video, then fetchMore appends pages of the chosen feed, while VideoExclusionManager tells the
 * server which ids were already shown. loadVideoDetails has to run first, since loadMore does
 * nothing while loadedArgs is null. Like, save and follow change the list at once and put the old
 * values back if the call fails. Failures reach the screen through events, as either RequireLogin
 * or a toast.
 */
package com.example.dikdok.ui.video

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.model.Video
import com.example.dikdok.data.repository.AccountRepository
import com.example.dikdok.data.repository.VideoRepository
import com.example.dikdok.util.UiEvent
import com.example.dikdok.util.VideoExclusionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * hasMore starts true so the first loadMore is allowed; isLoading covers both the opened video and
 * each next page.
 */
data class VideoDetailUiState(
    val videos: List<Video> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val hasMore: Boolean = true
)

/** The swipeable video pages: the opened video first, then more videos that were not shown yet. */
@HiltViewModel
class VideoDetailViewModel @Inject constructor(
    private val repository: VideoRepository,
    private val accountRepository: AccountRepository,
    private val exclusionManager: VideoExclusionManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(VideoDetailUiState())
    val uiState: StateFlow<VideoDetailUiState> = _uiState

    /**
     * No replay: an event emitted while the screen isn't collecting is not kept.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    /**
     * The last arguments given to loadVideoDetails, compared as a list to skip repeats; null until
     * the first load.
     */
    private var loadedArgs: List<Any?>? = null
    private var userId: Int? = null
    private var feed = "foryou"
    /**
     * The next page to request: reset to 1 on each new load and advanced only by a successful
     * page.
     */
    private var page = 1

    fun onIntent(intent: VideoDetailIntent) {
        when (intent) {
            is VideoDetailIntent.Load -> loadVideoDetails(intent.slug, intent.id, intent.userId, intent.feed)
        }
    }

    fun loadVideoDetails(slug: String?, id: Int?, userId: Int?, feed: String?) {
        // Both the graph and the screen ask for the same video: the second call finds it loaded.
        val args = listOf(slug, id, userId, feed)
        if (args == loadedArgs) return
        loadedArgs = args
        this.userId = userId
        this.feed = feed ?: "foryou"
        page = 1
        // Clearing before the new video's id is added keeps ids from an earlier list from hiding
        // videos in this one.
        exclusionManager.clear()
        // A fresh state drops the old videos and error. isLoading stays true until fetchMore or
        // the failure branch clears it, so loadMore is refused meanwhile.
        _uiState.value = VideoDetailUiState(isLoading = true)
        viewModelScope.launch {
            repository.getVideoDetails(slug.orEmpty(), id)
                .onSuccess { video ->
                    exclusionManager.add(listOf(video.id))
                    _uiState.update { it.copy(videos = listOf(video)) }
                    fetchMore()
                }
                .onFailure { e ->
                    Log.e("Dikdok", "VideoDetailViewModel: video $slug/$id not loaded", e)
                    // error is set only when the opened video fails; a failed page leaves it
                    // untouched.
                    _uiState.update { it.copy(isLoading = false, error = e.message) }
                }
        }
    }

    fun loadMore() {
        val state = _uiState.value
        // While a page loads, after a page has ended the list, or before any loadVideoDetails, the
        // call returns without a request.
        if (state.isLoading || !state.hasMore || loadedArgs == null) return
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch { fetchMore() }
    }

    private suspend fun fetchMore() {
        repository.getVideos(page, feed, userId = userId, excludeIds = exclusionManager.excludeParam())
            .onSuccess { response ->
                val shown = _uiState.value.videos.mapTo(HashSet()) { it.id }
                // HashSet.add returns false for an id already listed or repeated in this response,
                // so both are dropped: with 1 and 2 listed, a response of 2, 3, 3, 4 leaves 3 and
                // 4.
                val fresh = response.videos.orEmpty().filter { shown.add(it.id) }
                exclusionManager.add(fresh.map { it.id })
                // The page advances even when every video was a repeat.
                page++
                _uiState.update {
                    // A page that brings nothing new also ends the list, so pages of repeats
                    // aren't requested forever.
                    it.copy(videos = it.videos + fresh, isLoading = false, hasMore = response.hasMore && fresh.isNotEmpty())
                }
            }
            .onFailure { e ->
                Log.e("Dikdok", "VideoDetailViewModel: more videos not loaded", e)
                // hasMore and page stay as they were, so the next loadMore asks for the same page
                // again.
                _uiState.update { it.copy(isLoading = false) }
            }
    }

    fun toggleLike(videoId: Int) {
        val before = find(videoId) ?: return
        // The list changes at once: a video not liked with 10 likes shows as liked with 11. The
        // server's liked flag and count then replace these, or a failure restores not liked and
        // 10.
        update(videoId) { it.copy(isLiked = !before.isLiked, likesCount = before.likesCount + if (before.isLiked) -1 else 1) }
        viewModelScope.launch {
            repository.toggleLike(videoId)
                .onSuccess { r -> update(videoId) { it.copy(isLiked = r.liked, likesCount = r.likesCount) } }
                .onFailure { e ->
                    update(videoId) { it.copy(isLiked = before.isLiked, likesCount = before.likesCount) }
                    fail(e)
                }
        }
    }

    fun toggleSave(videoId: Int) {
        val before = find(videoId) ?: return
        update(videoId) { it.copy(isSaved = !before.isSaved) }
        viewModelScope.launch {
            repository.toggleSave(videoId)
                .onSuccess { r -> update(videoId) { it.copy(isSaved = r.saved) } }
                .onFailure { e ->
                    update(videoId) { it.copy(isSaved = before.isSaved) }
                    fail(e)
                }
        }
    }

    /** Every page of that author shows the same follow state. */
    fun toggleFollow(userId: Int) {
        // The old state is read from the first video by that author; with none listed, nothing
        // happens. Only a failure touches the list again, so on success the value set here stays.
        val before = _uiState.value.videos.firstOrNull { it.userId == userId }?.isFollowed ?: return
        setFollowed(userId, !before)
        viewModelScope.launch {
            accountRepository.toggleFollow(userId).onFailure { e ->
                setFollowed(userId, before)
                fail(e)
            }
        }
    }

    fun shareVideo(videoId: Int) {
        viewModelScope.launch {
            repository.share(videoId)
                .onSuccess { _events.emit(UiEvent.ShowToast("Link kopyalandı")) }
                .onFailure { fail(it) }
        }
    }

    fun reportVideo(videoId: Int, reason: String) {
        viewModelScope.launch {
            repository.report(videoId, reason)
                .onSuccess { _events.emit(UiEvent.ShowToast("Şikayətiniz qəbul edildi")) }
                .onFailure { fail(it) }
        }
    }

    fun notInterested(videoId: Int) {
        viewModelScope.launch {
            repository.notInterested(videoId)
                .onSuccess { r ->
                    _uiState.update { s -> s.copy(videos = s.videos.filter { it.id != videoId }) }
                    _events.emit(UiEvent.ShowToast(r.message ?: "Bu video sizə daha göstərilməyəcək"))
                }
                .onFailure { fail(it) }
        }
    }

    fun trackView(videoId: Int, duration: Int, completed: Boolean, skipped: Boolean) {
        // A visit is reported as its page closes, often as Back clears this view model: the report
        // must outlive the scope.
        viewModelScope.launch(NonCancellable) {
            repository.trackView(videoId, duration, completed, skipped)
                .onFailure { Log.e("Dikdok", "VideoDetailViewModel: view of $videoId not tracked", it) }
        }
    }

    private fun find(videoId: Int) = _uiState.value.videos.firstOrNull { it.id == videoId }

    /**
     * Changes every entry with that id; fetchMore's filtering keeps ids unique, so normally only
     * one.
     */
    private fun update(videoId: Int, change: (Video) -> Video) {
        _uiState.update { s -> s.copy(videos = s.videos.map { if (it.id == videoId) change(it) else it }) }
    }

    private fun setFollowed(userId: Int, followed: Boolean) {
        _uiState.update { s ->
            s.copy(videos = s.videos.map { if (it.userId == userId) it.copy(isFollowed = followed) else it })
        }
    }

    private suspend fun fail(e: Throwable) {
        // A message containing "Giriş tələb olunur" becomes RequireLogin; any other failure
        // becomes a toast with its message, or a fixed fallback text when there is none.
        if (e.message?.contains("Giriş tələb olunur") == true) _events.emit(UiEvent.RequireLogin)
        else _events.emit(UiEvent.ShowToast(e.message ?: "Xəta baş verdi"))
    }
}
