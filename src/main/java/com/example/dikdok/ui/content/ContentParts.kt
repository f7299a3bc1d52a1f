/*
 * Shared Compose pieces: a top bar with a back arrow, a three-column video grid that can carry
 * full-width header rows, and a status row for loading, error or empty lists. VideoListScreen
 * combines them and puts the status row into the grid's header, so it scrolls with the thumbnails.
 */
package com.example.dikdok.ui.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.components.VideoGridItem

// Pieces shared by the profile, content and info screens, so each of them stays a few lines.

@Composable
fun BackTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Geri")
            }
        },
        actions = actions
    )
}

/** Three columns of thumbnails; [header] adds full-width rows above them that scroll along. */
@Composable
fun VideoGrid(
    videos: List<Video>,
    onVideoClick: (Video) -> Unit,
    modifier: Modifier = Modifier,
    header: LazyGridScope.() -> Unit = {}
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(1.dp)
    ) {
        // Header rows are emitted before the videos, so they sit above the thumbnails in the same
        // scrolling list.
        header()
        items(videos) { video -> VideoGridItem(video = video, onClick = { onVideoClick(video) }) }
    }
}

fun LazyGridScope.fullWidthItem(content: @Composable () -> Unit) {
    // maxLineSpan is the column count, 3 in VideoGrid, so the item fills a whole row.
    item(span = { GridItemSpan(maxLineSpan) }) { content() }
}

/** A spinner while loading, else the error or the empty text; nothing when there is content. */
@Composable
fun ListStatus(isLoading: Boolean, error: String?, isEmpty: Boolean, emptyText: String) {
    // The early return keeps the padded box out of the layout when there is content to show.
    if (!isLoading && error == null && !isEmpty) return
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        // Loading wins over an error, and an error wins over the empty text: isLoading=false,
        // error="x", isEmpty=true shows only the error.
        when {
            isLoading -> CircularProgressIndicator()
            error != null -> Text(error, color = MaterialTheme.colorScheme.error)
            isEmpty -> Text(emptyText, color = Color.Gray)
        }
    }
}

/** History and saved videos: the same screen over a different list. */
@Composable
internal fun VideoListScreen(
    title: String,
    state: VideoListUiState,
    onBack: () -> Unit,
    onVideoClick: (Video) -> Unit
) {
    // The Scaffold padding goes to the grid, so the first row is not hidden under the top bar.
    Scaffold(topBar = { BackTopBar(title, onBack) }) { padding ->
        VideoGrid(state.videos, onVideoClick, Modifier.padding(padding)) {
            // While loading, the video list is also empty, but the spinner takes precedence; the
            // empty text appears only after a load that returned no videos.
            fullWidthItem { ListStatus(state.isLoading, state.error, state.videos.isEmpty(), "Video yoxdur") }
        }
    }
}
