package com.example.dikdok.ui.profile

import com.example.dikdok.data.model.Playlist
import com.example.dikdok.data.model.User
import com.example.dikdok.data.model.Video

/** The features hub: the user, people to follow, the watch history and playlists; tab "features" or "rewards". */
data class FeaturesUiState(
    val isLoading: Boolean = false,
    val user: User? = null,
    val suggestedUsers: List<User> = emptyList(),
    val videos: List<Video> = emptyList(),
    val playlists: List<Playlist> = emptyList(),
    val selectedTab: String = "features"
)
