/*
 * Watches the visible grid items and asks the feed view model for more videos once the user
 * scrolls near the end of the loaded list.
 */
package com.example.dikdok.ui.feed

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.runtime.State
import com.example.dikdok.data.model.Video
import kotlinx.coroutines.flow.FlowCollector

internal class VideoPageLoader(
    private val viewModel: FeedViewModel,
    private val videos: State<List<Video>>,
    private val isLoading: State<Boolean>,
): FlowCollector<List<LazyGridItemInfo>> {
    override suspend fun emit(value: List<LazyGridItemInfo>) {
        val last = value.lastOrNull() ?: return
        val total = videos.value.size
        // With 20 videos, loading starts once item 16 or later is visible; no request is made
        // while one is already loading or while the list is empty.
        if (total > 0 && last.index >= total - 4 && !isLoading.value) {
            viewModel.loadVideos()
        }
    }
}
