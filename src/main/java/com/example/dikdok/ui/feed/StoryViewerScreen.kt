/*
 * Shows one user's stories full screen, one at a time: the image, a segmented progress bar, the
 * author and a like button. An index picks the current story. Each story is reported as viewed
 * when it appears. A tap anywhere or a five-second timer moves to the next story, or calls onBack
 * after the last one. Likes go through FeedViewModel.
 */
package com.example.dikdok.ui.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.dikdok.data.model.StoryGroup
import com.example.dikdok.ui.components.UserAvatar
import com.example.dikdok.util.toFullUrl
import kotlinx.coroutines.delay

/** One user's stories in turn: a tap or five seconds moves on, and after the last one the viewer closes. */
@Composable
fun StoryViewerScreen(storyGroup: StoryGroup, onBack: () -> Unit, feedViewModel: FeedViewModel) {
    val stories = storyGroup.stories
    // Keyed on userId, so opening another user's group starts again at the first story.
    var index by remember(storyGroup.userId) { mutableIntStateOf(0) }
    // The timer started for an earlier composition still calls the latest onBack.
    val currentOnBack by rememberUpdatedState(onBack)
    // A group always holds at least one story (groups are built from the stories themselves).
    val story = stories[index.coerceIn(0, stories.lastIndex)]
    val next: () -> Unit = { if (index < stories.lastIndex) index++ else currentOnBack() }

    // Keyed on the story id, so each new story counts one view and starts a fresh 5 s timer; a tap
    // that moves on cancels the old timer.
    LaunchedEffect(story.id) {
        feedViewModel.trackStoryView(story.id)
        delay(5000)
        next()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable(onClick = next)
    ) {
        AsyncImage(
            model = story.mediaPath.toFullUrl(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Column(modifier = Modifier.align(Alignment.TopStart).fillMaxWidth().padding(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Segments up to and including the current one are solid white: at index 1 of 3,
                // the first two are filled.
                stories.indices.forEach { i ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(3.dp)
                            .background(if (i <= index) Color.White else Color.White.copy(alpha = 0.35f))
                    )
                }
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                UserAvatar(url = storyGroup.profilePicture, size = 32.dp)
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = storyGroup.username, color = Color.White, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.weight(1f))
                // Closes at once, without waiting for the timer or the last story.
                IconButton(onClick = onBack) {
                    Icon(Icons.Default.Close, contentDescription = "Bağla", tint = Color.White)
                }
            }
        }
        Column(
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon and the count are read from the story in storyGroup, so a toggle shows here
            // once an updated group is passed in.
            IconButton(onClick = { feedViewModel.toggleStoryLike(story.id) }) {
                Icon(
                    imageVector = if (story.isLiked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = "Bəyən",
                    tint = if (story.isLiked) Color.Red else Color.White
                )
            }
            Text(text = story.likesCount.toString(), color = Color.White)
        }
    }
}
