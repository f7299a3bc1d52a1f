/*
 * Runs the given suspend loader once in init and turns its Result into the VideoListUiState that
 * the screens collect.
 */
package com.example.dikdok.ui.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.model.VideoResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A list of the user's videos (history, saved), loaded once as its screen opens. */
abstract class VideoListViewModel(load: suspend () -> Result<VideoResponse>) : ViewModel() {

    private val _uiState = MutableStateFlow(VideoListUiState())
    val uiState: StateFlow<VideoListUiState> = _uiState

    init {
        viewModelScope.launch {
            // A null video list in a successful response becomes an empty list; a failure keeps no
            // videos and carries the exception's message.
            _uiState.value = load().fold(
                { VideoListUiState(isLoading = false, videos = it.videos ?: emptyList()) },
                { VideoListUiState(isLoading = false, error = it.message) }
            )
        }
    }
}
