/*
 * Fetches the playlists once when the view model is created and exposes the outcome as a single
 * PlaylistUiState.
 */
package com.example.dikdok.ui.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.repository.VideoRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PlaylistViewModel @Inject constructor(
    private val repository: VideoRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(PlaylistUiState())
    val uiState: StateFlow<PlaylistUiState> = _uiState

    init {
        viewModelScope.launch {
            // The whole state is replaced, so isLoading ends false after both success and failure;
            // a failure leaves the list empty and carries the message.
            _uiState.value = repository.getPlaylists().fold(
                { PlaylistUiState(isLoading = false, playlists = it.playlists) },
                { PlaylistUiState(isLoading = false, error = it.message) }
            )
        }
    }
}
