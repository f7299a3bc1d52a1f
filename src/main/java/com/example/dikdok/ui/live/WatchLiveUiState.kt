/*
 * An immutable snapshot of what WatchLiveScreen renders for one stream. The defaults describe an
 * empty stream that is neither paused nor ended.
 */
package com.example.dikdok.ui.live

import com.example.dikdok.data.model.Gift
import com.example.dikdok.data.model.LiveComment
import com.example.dikdok.data.model.StreamEvent

data class WatchLiveUiState(
    val comments: List<LiveComment> = emptyList(),
    val viewerCount: Int = 0,
    val likeCount: Int = 0,
    val isPaused: Boolean = false,
    val isEnded: Boolean = false,
    val recentEvents: List<StreamEvent> = emptyList(),
    val gifts: List<Gift> = emptyList(),
    val durationSeconds: Int = 0
)
