/*
 * Shows a full-screen vertical pager of videos on a black background, reading the list, loading
 * flag, error and hasMore from viewModel.uiState. Loading is started through
 * loadVideoDetailsEffect whenever slug, videoId, userId or feed changes. Each page change may
 * request more items and preloads the next video. Each page's actions go to VideoDetailViewModel,
 * and its events either show a toast or open the auth popup through MainViewModel. The comment
 * sheet shows while showCommentsForVideo holds a video id and closes when it is set back to null.
 */
package com.example.dikdok.ui.video

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.example.dikdok.ui.feed.VideoItem
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.navigation.loadVideoDetailsEffect
import com.example.dikdok.util.UiEvent
import com.example.dikdok.util.VideoPreloader
import com.example.dikdok.util.toFullUrl
import kotlinx.coroutines.launch

@Composable
fun VideoDetailScreen(
    slug: String,
    videoId: Int? = null,
    userId: Int? = null,
    feed: String? = null,
    viewModel: VideoDetailViewModel,
    mainViewModel: MainViewModel,
    commentsViewModel: CommentsViewModel,
    onBackClick: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Holds the id of the video whose comments are open; null means no sheet. It is kept by
    // remember, so it survives recomposition but not a configuration change.
    var showCommentsForVideo by remember { mutableStateOf<Int?>(null) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    
    // Keyed on the flow instance, so collection restarts only if viewModel.events becomes a
    // different flow. Event types other than these two are ignored.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect { event ->
            when (event) {
                is UiEvent.ShowToast -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                is UiEvent.RequireLogin -> mainViewModel.showAuthPopup(true)
                else -> {}
            }
        }
    }

    // Restarts whenever any of the four keys changes, and cancels the previous run first.
    LaunchedEffect(slug, videoId, userId, feed) {
        loadVideoDetailsEffect(viewModel, slug, videoId, userId, feed)
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        Log.d("Dikdok", "VideoDetail: Rendering. Videos size: ${uiState.videos.size}")
        if (uiState.videos.isNotEmpty()) {
            // pageCount is a lambda that reads the current size, so the pager grows after loadMore
            // adds items.
            val pagerState = rememberPagerState(pageCount = { uiState.videos.size })

            LaunchedEffect(pagerState.currentPage) {
                // Runs once per page change. For example, with 10 videos, reaching page 8 gives 8
                // >= 10 - 2, so loadMore is called, but only while hasMore is true.
                if (pagerState.currentPage >= uiState.videos.size - 2 && uiState.hasMore) {
                    viewModel.loadMore()
                }
                // Preload next
                val nextIndex = pagerState.currentPage + 1
                if (nextIndex < uiState.videos.size) {
                    val nextVideo = uiState.videos[nextIndex]
                    // Uses preferredVideoPath when it is non-null and otherwise falls back to
                    // videoPath.
                    val url = (nextVideo.preferredVideoPath ?: nextVideo.videoPath).toFullUrl()
                    if (url.isNotEmpty()) {
                        // Launched in the screen's scope rather than this effect's scope, so a
                        // later page change does not cancel a preload that is in progress.
                        scope.launch { VideoPreloader.preloadVideo(context, url) }
                    }
                }
            }

            // Pages are keyed by video id, so existing pages keep their state when the list grows.
            // One extra page is composed on each side of the visible one.
            VerticalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                key = { index -> if (index < uiState.videos.size) uiState.videos[index].id else index }
            ) { index ->
                if (index < uiState.videos.size) {
                    val video = uiState.videos[index]
                    // Only the settled current page is treated as visible. Neighbouring pages are
                    // composed but get false.
                    val isPageVisible = pagerState.currentPage == index
                    
                    VideoItem(
                        video = video,
                        isScreenVisible = isPageVisible,
                        mainViewModel = mainViewModel,
                        onCommentClick = { showCommentsForVideo = video.id },
                        onLike = { viewModel.toggleLike(video.id) },
                        onSave = { viewModel.toggleSave(video.id) },
                        onFollow = { viewModel.toggleFollow(video.userId) },
                        onShare = { viewModel.shareVideo(video.id) },
                        onReport = { viewModel.reportVideo(video.id, "Inappropriate content") },
                        onNotInterested = { viewModel.notInterested(video.id) },
                        onView = { dur, comp, skip -> viewModel.trackView(video.id, dur, comp, skip) }
                    )
                } else {
                    // Placeholder for an index the pager asks for past the end of the current
                    // list.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color.White)
                    }
                }
            }
        } else if (uiState.isLoading) {
            // The spinner shows only while the list is empty. Loading more items after that shows
            // none.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color.White)
        }
        
        // Drawn over the pager whenever an error is set, whether or not videos are present.
        uiState.error?.let {
            Text(
                text = it,
                color = Color.Red,
                modifier = Modifier.align(Alignment.Center)
            )
        }

        // Navigation Top Bar
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    VideoDetailScreenSingletons.backIcon()
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent,
                navigationIconContentColor = Color.White
            )
        )
    }

    // Placed outside the Box, so the sheet is not clipped to the pager area. The lambda parameter
    // shadows the videoId argument of the screen.
    showCommentsForVideo?.let { videoId ->
        CommentBottomSheet(
            videoId = videoId,
            commentsViewModel = commentsViewModel,
            mainViewModel = mainViewModel,
            onDismiss = { showCommentsForVideo = null }
        )
    }
}
