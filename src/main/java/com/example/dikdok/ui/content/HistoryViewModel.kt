package com.example.dikdok.ui.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.repository.VideoRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HistoryViewModel @Inject constructor(
    private val repository: VideoRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(VideoListUiState())
    val uiState: StateFlow<VideoListUiState> = _uiState

    init {
        viewModelScope.launch {
            _uiState.value = repository.getHistory().fold(
                { VideoListUiState(isLoading = false, videos = it.videos ?: emptyList()) },
                { VideoListUiState(isLoading = false, error = it.message) }
            )
        }
    }
}
