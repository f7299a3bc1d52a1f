/*
 * Shows one live stream to a viewer or to its host. The screen holds the HLS player, a header with
 * viewers and elapsed time, the newest like or gift, a 200 dp comment list that follows new
 * comments, actions, a comment box, an ended overlay and a gift sheet. Screen state comes from
 * WatchLiveViewModel.uiState, and its one-off events go to WatchLiveEventCollector. The stream id
 * is cut out of hlsUrl and handed to initStream. The viewer counts as host when the signed-in
 * username equals the stream's, and only then gets a LiveViewModel to end the stream.
 */
package com.example.dikdok.ui.live

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.dikdok.data.model.Gift
import com.example.dikdok.data.model.LiveComment
import com.example.dikdok.ui.components.UserAvatar
import com.example.dikdok.ui.components.VideoPlayer
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.theme.TikTokRed
import com.example.dikdok.util.toFullUrl

@Composable
fun WatchLiveScreen(
    username: String,
    onBack: () -> Unit,
    viewModel: WatchLiveViewModel,
    mainViewModel: MainViewModel,
    profilePicture: String,
    hlsUrl: String
) {
    val state by viewModel.uiState.collectAsState()
    val userData by mainViewModel.userData.collectAsState()
    val context = LocalContext.current
    val isGuest = userData.username == null
    // username is non-null, so a guest's null username never makes them the host.
    val isHost = userData.username == username
    var comment by remember { mutableStateOf("") }
    // Opens the gift sheet, which is drawn after the main Box.
    var showGifts by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // WatchLiveViewModel only watches; ending the stream is the go-live side's call, kept on LiveViewModel.
    val hostViewModel: LiveViewModel? = if (isHost) hiltViewModel<LiveViewModel>() else null

    // The route carries no stream id: from the list it holds "hls/<streamId>.m3u8", after going live
    // the bare id, and both reduce to the id here.
    val streamId = hlsUrl.substringAfterLast('/').substringBefore(".m3u8")
    // For example, "hls/abc123.m3u8" keeps "abc123.m3u8" after the last slash and then "abc123",
    // while a bare "abc123" passes both steps unchanged. The effect reruns only if that id
    // changes.
    LaunchedEffect(streamId) { viewModel.initStream(streamId) }
    // Collection runs while the screen is composed and is cancelled when it leaves.
    LaunchedEffect(viewModel) { viewModel.events.collect(WatchLiveEventCollector(context, mainViewModel)) }
    // Keyed on the newest id: the count stops changing once the list holds its last 100 comments.
    LaunchedEffect(state.comments.lastOrNull()?.id) {
        // Jumps without animation to the last index, which is 99 when 100 comments are held.
        if (state.comments.isNotEmpty()) listState.scrollToItem(state.comments.size - 1)
    }

    // Guests may watch; commenting, liking and gifting ask them to sign in first.
    fun signedIn(action: () -> Unit) = if (isGuest) mainViewModel.showAuthPopup(true) else action()

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Only a playlist path starts the player. After going live the route holds the bare id, so
        // the host sees the black background instead.
        if (hlsUrl.endsWith(".m3u8")) VideoPlayer(url = hlsUrl.toFullUrl(), modifier = Modifier.fillMaxSize())

        Column(Modifier.fillMaxSize().padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                UserAvatar(profilePicture, 36.dp)
                Column(Modifier.weight(1f)) {
                    Text(username, color = Color.White, fontWeight = FontWeight.Bold)
                    // Minutes are not wrapped into hours: 125 seconds reads 02:05 and 3700 reads
                    // 61:40.
                    Text(
                        "${state.viewerCount} izləyici · %02d:%02d".format(state.durationSeconds / 60, state.durationSeconds % 60),
                        color = Color.White, fontSize = 12.sp
                    )
                }
                // Ending the stream is offered only to the host. Success leaves the screen, while
                // a failure shows its message as a toast and stays.
                if (isHost) {
                    Button(
                        onClick = {
                            hostViewModel?.stopLive { error ->
                                if (error == null) onBack() else Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                            }
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = TikTokRed)
                    ) { Text("Yayını bitir") }
                }
                IconButton(onClick = onBack) { Icon(Icons.Default.Close, "Geri", tint = Color.White) }
            }
            if (state.isPaused) Text("Yayın dayandırılıb", color = Color.Yellow)
            Spacer(Modifier.weight(1f))

            // Only the newest event is shown. With a gift it names the gift, otherwise it reports
            // a like, both prefixed with the sender's username.
            state.recentEvents.lastOrNull()?.let { e ->
                Text(e.gift?.let { "${e.username} hədiyyə göndərdi: $it" } ?: "${e.username} bəyəndi", color = Color(0xFFFFEB3B), fontSize = 13.sp)
            }
            val comments = state.comments
            LazyColumn(Modifier.fillMaxWidth().height(200.dp), state = listState) {
                // Rows are keyed by each LiveComment's id through WatchLiveItemKey, and each row
                // reads the comment at its index in this snapshot.
                items(
                    comments.size,
                    key = WatchLiveItemKey({ (it as LiveComment).id }, comments),
                    contentType = WatchLiveItemContentType(WatchLiveNullItemType, comments)
                ) { i ->
                    Text("${comments[i].username}: ${comments[i].comment}", color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(vertical = 2.dp))
                }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Like and gift go through signedIn; share and report do not, so guests can use
                // them.
                LiveAction(Icons.Default.Favorite, "Bəyən", "${state.likeCount}") { signedIn { viewModel.sendLike() } }
                LiveAction(Icons.Default.Star, "Hədiyyə") { signedIn { showGifts = true } }
                LiveAction(Icons.Default.Share, "Paylaş") { viewModel.shareStream() }
                // Reports with one fixed reason; the user cannot choose another.
                LiveAction(Icons.Default.Warning, "Şikayət et") { viewModel.reportStream("Uyğunsuz məzmun") }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = comment,
                    onValueChange = { comment = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Şərh yaz...") },
                    singleLine = true,
                    shape = RoundedCornerShape(24.dp)
                )
                // The draft is trimmed before sending and a blank draft sends nothing. The field
                // is cleared as soon as the comment is handed to the view model.
                IconButton(onClick = {
                    signedIn {
                        if (comment.isNotBlank()) {
                            viewModel.sendComment(comment.trim())
                            comment = ""
                        }
                    }
                }) { Icon(Icons.AutoMirrored.Filled.Send, "Göndər", tint = Color.White) }
            }
        }

        // Drawn last inside the Box, so the 80 percent black layer covers the player and controls
        // once the stream has ended.
        if (state.isEnded) {
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)), contentAlignment = Alignment.Center) {
                Text("Yayın bitdi", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            }
        }
    }

    // The sheet is outside the Box, so it opens over the whole screen. It shows the gifts held in
    // the UI state, four per row.
    if (showGifts) {
        val gifts: List<Gift> = state.gifts
        ModalBottomSheet(onDismissRequest = { showGifts = false }) {
            LazyVerticalGrid(GridCells.Fixed(4), Modifier.fillMaxWidth().padding(16.dp)) {
                items(
                    gifts.size,
                    key = GiftModalItemKey({ (it as Gift).key }, gifts),
                    contentType = GiftModalItemContentType(GiftModalNullItemType, gifts)
                ) {
                    GiftModalItemContent(gifts, it) { g ->
                        showGifts = false
                        // The sheet is closed first, then the chosen gift is sent.
                        viewModel.sendGift(g)
                    }
                }
            }
        }
    }
}

/**
 * An icon button with an optional text under it; only the like action passes a count.
 */
@Composable
private fun LiveAction(icon: ImageVector, label: String, text: String? = null, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        IconButton(onClick = onClick) { Icon(icon, label, tint = Color.White) }
        if (text != null) Text(text, color = Color.White, fontSize = 11.sp)
    }
}
