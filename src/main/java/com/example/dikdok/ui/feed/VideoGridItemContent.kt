/*
 * Renders the video at a grid index as a grid item whose click reports that video to the caller's
 * handler.
 */
package com.example.dikdok.ui.feed

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.components.VideoGridItem

private class VideoGridItemContent(
    private val items: List<Video>,
    private val onVideoClick: (Video) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val video = items[index]
        // Keyed on both video and handler, so a changed item or callback rebuilds the lambda
        // instead of reusing a stale one.
        val handleClick = remember(video, onVideoClick) { { onVideoClick(video) } }
        VideoGridItem(
            video = video,
            onClick = handleClick
        )
    }
}
