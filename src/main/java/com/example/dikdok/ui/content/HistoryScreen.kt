/*
 * Shows the history list through the shared VideoListScreen, with its title taken from the history
 * string resource.
 */
package com.example.dikdok.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.example.dikdok.R
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.main.MainViewModel

@Composable
fun HistoryScreen(
    viewModel: HistoryViewModel,
    mainViewModel: MainViewModel,
    onBack: () -> Unit,
    onVideoClick: (Video) -> Unit
) {
    // Recomposes when the view model replaces its state after its single load.
    val state by viewModel.uiState.collectAsState()
    VideoListScreen(stringResource(R.string.history), state, onBack, onVideoClick)
}
