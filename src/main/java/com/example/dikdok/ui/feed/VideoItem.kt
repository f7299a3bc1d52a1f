/*
 * Draws one full-screen feed page: the player underneath, a column of like, comment, save, share
 * and more buttons at the bottom right, and the author, follow button, title and description at
 * the bottom left. Taps go to the caller's callbacks. The shared MainViewModel supplies the
 * signed-in user, shows the auth popup when a guest tries a gated action, and receives a refresh
 * key after a like or save. While the page is visible, a DisposableEffect times the visit and,
 * when it ends, reports seconds watched, whether that reached the player's duration and whether it
 * lasted under three seconds.
 */
package com.example.dikdok.ui.feed

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.components.UserAvatar
import com.example.dikdok.ui.components.VideoPlayer
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.util.toFullUrl

/** One full-screen video page: the player, the action column and the author with the title. */
@Composable
fun VideoItem(
    video: Video,
    isScreenVisible: Boolean,
    mainViewModel: MainViewModel,
    onCommentClick: () -> Unit,
    onLike: () -> Unit,
    onSave: () -> Unit,
    onFollow: () -> Unit,
    onShare: () -> Unit,
    onReport: () -> Unit,
    onNotInterested: () -> Unit,
    onView: (duration: Int, completed: Boolean, skipped: Boolean) -> Unit
) {
    val userData by mainViewModel.userData.collectAsState()
    val isGuest = userData.username == null
    // Holds the last positive duration in milliseconds that the player reported. While it is still
    // 0, no visit can count as completed, because 0 lies outside the range 1..watchedMs.
    var durationMs by remember { mutableLongStateOf(0L) }
    var menuOpen by remember { mutableStateOf(false) }
    // The dispose block is created once per video id, so it reads onView through this holder and
    // calls the newest callback, not the one from when the visit began.
    val currentOnView by rememberUpdatedState(onView)
    // Wraps a gated action: a guest gets the auth popup and the action does not run.
    val signedIn: (() -> Unit) -> Unit = { action ->
        if (isGuest) mainViewModel.showAuthPopup(true) else action()
    }

    // One visit lasts from becoming the visible page until leaving it (or the screen).
    if (isScreenVisible) {
        // When isScreenVisible turns false, this branch leaves composition, which disposes the
        // effect and closes the visit. A new video id likewise closes one visit and opens the
        // next.
        DisposableEffect(video.id) {
            val start = SystemClock.elapsedRealtime()
            onDispose {
                val watchedMs = SystemClock.elapsedRealtime() - start
                // Worked example: 7500 ms watched on a 6000 ms video reports 7 seconds by integer
                // division. Completed is true since 6000 lies in 1..7500, and skipped is false
                // since 7500 is not under 3000.
                currentOnView((watchedMs / 1000).toInt(), durationMs in 1..watchedMs, watchedMs < 3000)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The preferred path wins when present, otherwise videoPath is used. Only the visible page
        // asks to play, and durations of 0 or less are ignored so an unknown value never replaces
        // a known one.
        VideoPlayer(
            url = (video.preferredVideoPath ?: video.videoPath).toFullUrl(),
            modifier = Modifier.fillMaxSize(),
            playWhenReady = isScreenVisible,
            onProgress = { _, duration -> if (duration > 0) durationMs = duration }
        )

        Column(
            modifier = Modifier.align(Alignment.BottomEnd).padding(end = 8.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Icon and tint follow video.isLiked and the label is likesCount as given; this
            // composable only forwards the tap.
            ActionButton(
                icon = if (video.isLiked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                description = "Bəyən",
                label = video.likesCount.toString(),
                tint = if (video.isLiked) Color.Red else Color.White
            ) {
                signedIn {
                    onLike()
                    // Posts a key such as liked_videos:42 for video id 42 to the shared refresh
                    // trigger, so a screen that listens for that prefix can reload.
                    mainViewModel.triggerRefresh(MainViewModel.LIKED_VIDEOS_PREFIX + video.id)
                }
            }
            // Guests may read the comments; the sheet asks them to sign in when they write.
            ActionButton(Icons.Default.ChatBubble, "Şərhlər", video.commentsCount.toString(), onClick = onCommentClick)
            // Same gating and refresh pattern as like, with the saved prefix and no count label.
            ActionButton(
                icon = if (video.isSaved) Icons.Default.Bookmark else Icons.Default.BookmarkBorder,
                description = "Yadda saxla",
                label = null,
                tint = if (video.isSaved) Color.Yellow else Color.White
            ) {
                signedIn {
                    onSave()
                    mainViewModel.triggerRefresh(MainViewModel.SAVED_VIDEOS_PREFIX + video.id)
                }
            }
            ActionButton(Icons.Default.Share, "Paylaş", null, onClick = onShare)
            Box {
                ActionButton(Icons.Default.MoreVert, "Daha çox", null) { menuOpen = true }
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    // Each menu item closes the menu before running its callback, so the menu is
                    // already dismissed whatever the callback does.
                    DropdownMenuItem(
                        text = { Text("Şikayət et") },
                        onClick = { menuOpen = false; onReport() }
                    )
                    DropdownMenuItem(
                        text = { Text("Maraqlı deyil") },
                        onClick = { menuOpen = false; onNotInterested() }
                    )
                }
            }
        }

        // Three quarters of the width leaves the right side clear for the action column.
        Column(modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth(0.75f).padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                UserAvatar(url = video.profilePicture, size = 40.dp)
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = "@${video.username}", color = Color.White, fontWeight = FontWeight.Bold)
                // The follow button is hidden on the viewer's own videos. A guest's userId is
                // null, and tapping follow then opens the auth popup through signedIn.
                if (userData.userId != video.userId) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = if (video.isFollowed) "İzlənilir" else "İzlə",
                        color = Color.White,
                        fontSize = 13.sp,
                        modifier = Modifier
                            .background(
                                if (video.isFollowed) Color.White.copy(alpha = 0.25f) else Color.Red,
                                RoundedCornerShape(6.dp)
                            )
                            .clickable { signedIn(onFollow) }
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.size(8.dp))
            Text(text = video.title, color = Color.White, fontWeight = FontWeight.SemiBold)
            // The description appears only when it is non-null and not blank, cut to three lines.
            video.description?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, color = Color.White, fontSize = 13.sp, maxLines = 3)
            }
        }
    }
}

/**
 * An icon button with an optional small label under it; a null label draws nothing below.
 */
@Composable
private fun ActionButton(
    icon: ImageVector,
    description: String,
    label: String?,
    tint: Color = Color.White,
    onClick: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        IconButton(onClick = onClick) {
            Icon(icon, contentDescription = description, tint = tint, modifier = Modifier.size(32.dp))
        }
        label?.let { Text(text = it, color = Color.White, fontSize = 12.sp) }
    }
}
