/*
 * Holds the comment list, a loading flag, an error message and one-off UI events for a video's
 * comments, each exposed as a read-only flow backed by a private mutable one. Every operation
 * launches in viewModelScope, calls the repository and handles its Result through onSuccess and
 * onFailure. Adding a comment reloads the whole list on success instead of inserting locally.
 * Liking a comment first changes the list optimistically, then overwrites that comment with the
 * server's count and flag, or restores its earlier values on failure.
 */
package com.example.dikdok.ui.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.model.Comment
import com.example.dikdok.data.repository.VideoRepository
import com.example.dikdok.util.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CommentsViewModel @Inject constructor(
    private val repository: VideoRepository
) : ViewModel() {

    private val _comments = MutableStateFlow<List<Comment>>(emptyList())
    val comments: StateFlow<List<Comment>> = _comments

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Created with no replay, so a RequireLogin emitted while nothing collects is not delivered to
     * a later collector.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    /**
     * On success the whole list is replaced; on failure the previous list stays shown and only the
     * error is set, with the loading flag cleared in both branches.
     */
    fun loadComments(videoId: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            android.util.Log.d("Dikdok", "CommentsViewModel: Loading comments for video $videoId")
            repository.getComments(videoId)
                .onSuccess { 
                    android.util.Log.d("Dikdok", "CommentsViewModel: Success. Loaded ${it.comments.size} comments")
                    _comments.value = it.comments
                    _isLoading.value = false
                }
                .onFailure { 
                    android.util.Log.e("Dikdok", "CommentsViewModel: Failed to load comments: ${it.message}", it)
                    _error.value = it.message
                    _isLoading.value = false
                }
        }
    }

    fun addComment(videoId: Int, commentText: String, parentId: Int? = null) {
        viewModelScope.launch {
            repository.addComment(videoId, commentText, parentId)
                .onSuccess { 
                    // This launches a separate load, so the list shows what the server stored
                    // rather than a locally built entry.
                    loadComments(videoId)
                }
                .onFailure { 
                    // A failure whose message contains this fixed text also emits RequireLogin;
                    // the error message is set either way.
                    if (it.message?.contains("Giriş tələb olunur") == true) {
                        _events.emit(UiEvent.RequireLogin)
                    }
                    _error.value = it.message 
                }
        }
    }

    fun toggleCommentLike(commentId: Int, videoId: Int) {
        viewModelScope.launch {
            // Optimistic update
            val originalList = _comments.value
            // originalList stays untouched so onFailure can put back this comment's like as it was
            // before the tap.
            val currentList = originalList.toMutableList()
            // If the id is not in the list, no local change is made but the server call below
            // still runs.
            val index = currentList.indexOfFirst { it.id == commentId }
            if (index != -1) {
                val comment = currentList[index]
                val isLiked = comment.userLiked == 1
                val newLikedStatus = if (isLiked) 0 else 1
                // For example, a liked comment with 5 likes becomes unliked with 4, and an unliked
                // one with 5 becomes liked with 6.
                val newCount = if (isLiked) comment.likesCount - 1 else comment.likesCount + 1
                currentList[index] = comment.copy(
                    userLiked = newLikedStatus,
                    likesCount = newCount
                )
                _comments.value = currentList
            }

            repository.toggleCommentLike(commentId)
                .onSuccess { response -> 
                    // Ensure consistency with server response
                    val newList = _comments.value.toMutableList()
                    val idx = newList.indexOfFirst { it.id == commentId }
                    // Re-reading the current list keeps any reload that finished meanwhile, and
                    // the server's count and liked flag replace the optimistic guess.
                    if (idx != -1) {
                        val c = newList[idx]
                        newList[idx] = c.copy(
                            likesCount = response.likesCount,
                            userLiked = if (response.liked) 1 else 0
                        )
                        _comments.value = newList
                    }
                }
                .onFailure {
                    // Revert optimistic update on failure: only this comment, in the list as it is now.
                    originalList.firstOrNull { c -> c.id == commentId }?.let { original ->
                        _comments.value = _comments.value.map { c ->
                            if (c.id == commentId) c.copy(userLiked = original.userLiked, likesCount = original.likesCount) else c
                        }
                    }
                    _error.value = it.message
                }
        }
    }
}
