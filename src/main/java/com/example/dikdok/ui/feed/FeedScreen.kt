/*
 * Draws the home feed as a column: a row of story rings, a row of tags, then a three-column video
 * grid that fills the remaining height. The view model's flows drive all three. One effect
 * forwards the view model's one-off events to FeedEventCollector. Another sends the grid's visible
 * items to VideoPageLoader for paging, and a third reacts to the refresh trigger in MainViewModel.
 * Tapping a ring opens that user's stories by id, a long press opens their profile, and tapping a
 * thumbnail opens the video.
 */
package com.example.dikdok.ui.feed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.components.UserAvatar
import com.example.dikdok.ui.components.VideoGridItem
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.navigation.feedRefreshEffect

/** The home tab: a ring per user with stories, the popular tags and the video grid. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FeedScreen(
    viewModel: FeedViewModel,
    mainViewModel: MainViewModel,
    onNavigateToProfile: (String) -> Unit,
    onNavigateToVideoDetail: (Video) -> Unit,
    onNavigateToStoryViewer: (Int) -> Unit
) {
    // Videos and loading are kept as State objects rather than delegated values, so
    // VideoPageLoader can read their current values each time the visible items change.
    val videosState = viewModel.videos.collectAsState()
    val loadingState = viewModel.isLoading.collectAsState()
    val tags by viewModel.tags.collectAsState()
    val storyGroups by viewModel.groupedStories.collectAsState()
    val context = LocalContext.current
    val gridState = rememberLazyGridState()

    // Collects for as long as this view model instance stays the same; the collector is given the
    // context and MainViewModel.
    LaunchedEffect(viewModel) {
        viewModel.events.collect(FeedEventCollector(context, mainViewModel))
    }
    LaunchedEffect(gridState) {
        // snapshotFlow emits a new list whenever the set of visible grid items changes, so each
        // scroll that brings items in or out reaches the loader.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo }
            .collect(VideoPageLoader(viewModel, videosState, loadingState))
    }
    // A re-tap of the Home tab sets the trigger to this route.
    val trigger = mainViewModel.refreshTrigger.collectAsState()
    // Restarts each time the trigger value changes; feedRefreshEffect receives the State itself,
    // not the captured value.
    LaunchedEffect(trigger.value) { feedRefreshEffect(viewModel, trigger) }

    Column(modifier = Modifier.fillMaxSize()) {
        // The rings row is left out entirely when there are no stories, so the tags row and the
        // grid move up.
        if (storyGroups.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // userId works as a key because the view model builds exactly one group per user.
                items(storyGroups, key = { it.userId }) { group ->
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .width(68.dp)
                            .combinedClickable(
                                onClick = { onNavigateToStoryViewer(group.userId) },
                                onLongClick = { onNavigateToProfile(group.username) }
                            )
                    ) {
                        // The rings column is 68.dp wide, which leaves room around the 60.dp
                        // avatar; a longer username is cut to one line with an ellipsis.
                        UserAvatar(
                            url = group.profilePicture,
                            size = 60.dp,
                            modifier = Modifier
                                .border(2.dp, MaterialTheme.colorScheme.primary, CircleShape)
                                .padding(4.dp)
                        )
                        Text(
                            text = group.username,
                            fontSize = 11.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
        // The same rule applies to tags: no row when the list is empty.
        if (tags.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(tags) { tag ->
                    Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
                        Text(
                            text = "#${tag.tag}",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                        )
                    }
                }
            }
        }
        // weight(1f) gives the grid all the height the two rows leave, so the grid scrolls within
        // that space.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // The grid holds only videos, so its indices are the ones VideoPageLoader compares with the list size.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                state = gridState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Keys must be unique within a lazy grid; the view model filters out ids already
                // shown before it appends a page.
                items(videosState.value, key = { it.id }) { video ->
                    VideoGridItem(video = video, onClick = { onNavigateToVideoDetail(video) })
                }
            }
            // The spinner covers only the first load; later pages load behind the thumbnails
            // already shown.
            if (videosState.value.isEmpty() && loadingState.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
