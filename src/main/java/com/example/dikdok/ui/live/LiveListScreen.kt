/*
 * Shows the streams that are live right now and leads to watching one or starting one's own.
 * Streams, loading flag and error all come from LiveViewModel. The list loads when the screen
 * enters composition and again from the refresh icon. Tapping a row hands its LiveStream to
 * onWatchLive, and the bottom button calls onGoLive.
 */
package com.example.dikdok.ui.live

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.R
import com.example.dikdok.data.model.LiveStream
import com.example.dikdok.ui.components.UserAvatar
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.theme.TikTokRed

@Composable
fun LiveListScreen(
    viewModel: LiveViewModel,
    mainViewModel: MainViewModel,
    onWatchLive: (LiveStream) -> Unit,
    onGoLive: () -> Unit
) {
    val streams by viewModel.streams.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    // Reloads on every return to the list, since streams start and end meanwhile.
    LaunchedEffect(Unit) { viewModel.loadStreams() }

    // The go-live button sits in the bottom bar, so it stays in view however long the list is.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.live)) },
                actions = {
                    IconButton(onClick = { viewModel.loadStreams() }) { Icon(Icons.Default.Refresh, "Yenilə") }
                }
            )
        },
        bottomBar = {
            Button(
                onClick = onGoLive,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = TikTokRed)
            ) { Text(stringResource(R.string.go_live)) }
        }
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // The placeholder appears only with no streams and no load running, so nothing shows
            // mid-load. After a failed first load it shows the error message, and once streams are
            // present a later error is not shown here.
            if (streams.isEmpty() && !isLoading) {
                Text(error ?: "Hazırda canlı yayım yoxdur", color = Color.Gray, modifier = Modifier.align(Alignment.Center))
            }
            // The list is drawn over the placeholder. Rows are keyed by stream id so each row
            // keeps its state as streams come and go, and Compose throws if two streams share an
            // id.
            LazyColumn(Modifier.fillMaxSize()) {
                items(streams, key = { it.id }) { live ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onWatchLive(live) }.padding(16.dp, 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        UserAvatar(live.profilePicture, 48.dp)
                        Column(Modifier.weight(1f)) {
                            // A null username shows as empty text.
                            Text(live.username ?: "", fontWeight = FontWeight.Bold)
                            // The title is cut to one line.
                            Text(live.title, maxLines = 1, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                        // The viewer count is the one sent with the list; it changes only when the
                        // list reloads.
                        Text("${live.viewerCount} izləyici", color = TikTokRed, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
