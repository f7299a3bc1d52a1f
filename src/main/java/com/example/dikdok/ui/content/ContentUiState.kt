package com.example.dikdok.ui.content

import com.example.dikdok.data.model.Playlist
import com.example.dikdok.data.model.Video

// Loading starts true: these screens fetch in their view model's init, before the first frame.
data class VideoListUiState(
    val isLoading: Boolean = true,
    val videos: List<Video> = emptyList(),
    val error: String? = null
)

data class PlaylistUiState(
    val isLoading: Boolean = true,
    val playlists: List<Playlist> = emptyList(),
    val error: String? = null
)
