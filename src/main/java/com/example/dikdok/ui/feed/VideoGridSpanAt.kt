/*
 * Turns a per-video span function into the scope-and-index form a lazy grid calls, applying it in
 * that scope to the indexed video.
 */
package com.example.dikdok.ui.feed

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.example.dikdok.data.model.Video

private class VideoGridSpanAt(
    private val span: LazyGridItemSpanScope.(Video) -> GridItemSpan,
    private val items: List<Video>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        scope.span(items[index])
}
