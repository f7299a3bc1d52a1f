/*
 * Animates a lazy list back to its first item, but only when the comment list holds at least one
 * entry.
 */
package com.example.dikdok.ui.video

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.example.dikdok.data.model.Comment

private suspend fun scrollToTopIfNotEmpty(listState: LazyListState, comments: State<List<Comment>>) {
    if (comments.value.isNotEmpty()) {
        listState.animateScrollToItem(0)
    }
}
