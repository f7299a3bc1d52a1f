/*
 * Holds the home feed as StateFlows: a paged list of videos with no repeated ids, the popular
 * tags, and stories grouped by user. One-off toast and login events go out through a SharedFlow.
 * The paging state (page, hasMore, loadJob) lives here: loadVideos reads and advances it, refresh
 * resets it, and the exclusion manager collects appended ids until the next reset.
 */
package com.example.dikdok.ui.feed

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.model.StoryGroup
import com.example.dikdok.data.model.Tag
import com.example.dikdok.data.model.Video
import com.example.dikdok.data.repository.StoryRepository
import com.example.dikdok.data.repository.VideoRepository
import com.example.dikdok.util.UiEvent
import com.example.dikdok.util.VideoExclusionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FeedViewModel @Inject constructor(
    private val repository: VideoRepository,
    private val storyRepository: StoryRepository,
    private val exclusionManager: VideoExclusionManager
) : ViewModel() {

    private val _videos = MutableStateFlow<List<Video>>(emptyList())
    val videos: StateFlow<List<Video>> = _videos

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _tags = MutableStateFlow<List<Tag>>(emptyList())
    val tags: StateFlow<List<Tag>> = _tags

    private val _groupedStories = MutableStateFlow<List<StoryGroup>>(emptyList())
    val groupedStories: StateFlow<List<StoryGroup>> = _groupedStories

    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    /**
     * page is the next page to request; it advances only on success, so a failed page is requested
     * again on the next call.
     */
    private var page = 1
    private var hasMore = true
    private var loadJob: Job? = null

    init {
        loadVideos()
        loadStories()
        viewModelScope.launch {
            // Tags load alongside videos and stories; a failure leaves the tag row empty and shows
            // no message.
            repository.getTags().onSuccess { _tags.value = it.tags }
        }
    }

    /** The next page, without the videos already shown (the server skips the excluded ids). */
    fun loadVideos() {
        // The loading flag stops scroll events from starting a second request for the same page,
        // and hasMore stops paging once the end is reached.
        if (_isLoading.value || !hasMore) return
        _isLoading.value = true
        loadJob = viewModelScope.launch {
            repository.getVideos(page, excludeIds = exclusionManager.excludeParam())
                .onSuccess { response ->
                    val shown = _videos.value.mapTo(HashSet()) { it.id }
                    // HashSet.add returns false for an id already present, so this drops ids
                    // already on screen as well as repeats within the page: with shown {1,2}, a
                    // page [2,3,3] yields [3].
                    val fresh = response.videos.orEmpty().filter { shown.add(it.id) }
                    exclusionManager.add(fresh.map { it.id })
                    _videos.value = _videos.value + fresh
                    // A page with nothing new ends paging even when the server reports more, so
                    // pages made only of duplicates are not requested over and over.
                    hasMore = response.hasMore && fresh.isNotEmpty()
                    page++
                }
                .onFailure {
                    Log.e("Dikdok", "FeedViewModel: loading videos failed", it)
                    _events.emit(UiEvent.ShowToast(it.message ?: "Xəta baş verdi"))
                }
            // Reached after both success and failure, so the next loadVideos call can proceed
            // either way.
            _isLoading.value = false
        }
    }

    fun refresh() {
        // A page still on its way belongs to the old list.
        loadJob?.cancel()
        // Reset here because the cancelled job stops at its suspension point and never reaches its
        // own reset; loadVideos below would otherwise return at once.
        _isLoading.value = false
        // The exclusions and the list are emptied before loadVideos, so the new first page is
        // neither excluded on the server nor filtered out here.
        exclusionManager.clear()
        page = 1
        hasMore = true
        _videos.value = emptyList()
        loadVideos()
        loadStories()
    }

    /** Follow flags change elsewhere (a profile, a video page): the first page's flags replace the shown ones. */
    fun refreshFollowingStatus() {
        if (_videos.value.isEmpty()) return
        viewModelScope.launch {
            // Requests page 1 without exclusions; only users who appear there get their flag
            // updated, and all other videos stay as they are.
            repository.getVideos(1).onSuccess { response ->
                val followed = response.videos.orEmpty().associate { it.userId to it.isFollowed }
                _videos.update { list -> list.map { v -> followed[v.userId]?.let { v.copy(isFollowed = it) } ?: v } }
            }
        }
    }

    private fun loadStories() {
        viewModelScope.launch {
            storyRepository.getStories()
                .onSuccess { response ->
                    _groupedStories.value = response.stories.groupBy { it.userId }.map { (userId, stories) ->
                        StoryGroup(userId, stories.first().username, stories.first().profilePicture, stories)
                    }
                }
                .onFailure { Log.e("Dikdok", "FeedViewModel: loading stories failed", it) }
        }
    }

    fun trackStoryView(storyId: Int) {
        viewModelScope.launch {
            storyRepository.trackStoryView(storyId)
                .onFailure { Log.e("Dikdok", "FeedViewModel: story view not counted", it) }
        }
    }

    fun toggleStoryLike(storyId: Int) {
        viewModelScope.launch {
            storyRepository.toggleStoryLike(storyId)
                .onSuccess {
                    _groupedStories.update { groups ->
                        groups.map { group ->
                            group.copy(stories = group.stories.map { s ->
                                if (s.id != storyId) s
                                else s.copy(isLiked = !s.isLiked, likesCount = s.likesCount + if (s.isLiked) -1 else 1)
                            })
                        }
                    }
                }
                .onFailure {
                    // A failure whose message contains this phrase emits RequireLogin; any other
                    // failure becomes a toast.
                    if (it.message?.contains("Giriş tələb olunur") == true) _events.emit(UiEvent.RequireLogin)
                    else _events.emit(UiEvent.ShowToast(it.message ?: "Xəta baş verdi"))
                }
        }
    }
}
