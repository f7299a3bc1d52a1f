package com.example.dikdok.ui.profile

import com.example.dikdok.data.model.User
import com.example.dikdok.data.model.Video

/** A profile page: the user and one tab ("videos", "liked" or "saved") of their videos. */
data class ProfileUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val user: User? = null,
    val selectedTab: String = "videos",
    val videos: List<Video> = emptyList()
)
