/*
 * Lists the user's playlists under a back bar; tapping a row hands that playlist to the caller.
 */
package com.example.dikdok.ui.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.example.dikdok.data.model.Playlist

@Composable
fun PlaylistScreen(
    viewModel: PlaylistViewModel,
    onBack: () -> Unit,
    onPlaylistClick: (Playlist) -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    Scaffold(topBar = { BackTopBar("Pleylistlər", onBack) }) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // The status row is the first item, so a spinner, an error or the empty text appears
            // above any rows and scrolls with them.
            item { ListStatus(state.isLoading, state.error, state.playlists.isEmpty(), "Pleylist yoxdur") }
            // Each row shows the name and the video count; a count of 4 reads "4 video". The whole
            // row is clickable.
            items(state.playlists) { playlist ->
                ListItem(
                    headlineContent = { Text(playlist.name) },
                    supportingContent = { Text("${playlist.videosCount} video") },
                    modifier = Modifier.clickable { onPlaylistClick(playlist) }
                )
            }
        }
    }
}
