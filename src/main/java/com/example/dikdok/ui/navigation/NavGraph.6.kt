package com.example.dikdok.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.example.dikdok.data.model.StoryGroup
import com.example.dikdok.ui.feed.FeedViewModel
import com.example.dikdok.ui.feed.StoryViewerScreen
import com.example.dikdok.ui.live.WatchLiveScreen
import com.example.dikdok.ui.live.WatchLiveViewModel
import com.example.dikdok.ui.main.MainViewModel

private fun popToPrevious(navController: NavHostController) {
    navController.popBackStack()
}

private fun navigateToWatchLive(
    navController: NavHostController,
    userData: androidx.compose.runtime.State<com.example.dikdok.ui.main.MainViewModel.UserData>,
    liveId: Int,
    streamId: String,
    title: String
) {
    navController.navigate(
        Screen.WatchLive.createRoute(
            streamId = streamId,
            username = userData.value.username,
            profilePicture = userData.value.avatar,
            viewerCount = 0
        )
    )
}

private fun intArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.IntType
}

private fun stringArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
}

private fun intArgument2(builder: NavArgumentBuilder) {
    builder.type = NavType.IntType
}

private fun noneDefaultStringArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
    // Absent optional arguments then read back as "none", which WatchLiveDestination treats as
    // empty.
    builder.defaultValue = "none"
}

private fun noneDefaultStringArgument2(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
    builder.defaultValue = "none"
}

@Composable
private fun StoryViewerDestination(
    navController: NavHostController,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // A missing userId reads as 0.
    val userId = backStackEntry.arguments?.getInt("userId") ?: 0

    // Get parent entry to share FeedViewModel
    val parentEntry = remember(backStackEntry) {
        try {
            // getBackStackEntry throws when Feed is not on the back stack. Falling back to null
            // makes hiltViewModel() create a FeedViewModel scoped to this entry, which does not
            // share Feed's loaded stories.
            navController.getBackStackEntry(Screen.Feed.route)
        } catch (e: Exception) {
            null
        }
    }

    val feedViewModel: FeedViewModel = if (parentEntry != null) {
        hiltViewModel(parentEntry)
    } else {
        hiltViewModel()
    }

    val groupedStories by feedViewModel.groupedStories.collectAsState()
    // If no group matches userId, nothing is rendered here, so an unknown or defaulted id leaves
    // the screen blank.
    val userGroup = groupedStories.find { it.userId == userId }

    userGroup?.let { group ->
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        StoryViewerScreen(
            storyGroup = group,
            onBack = onBack,
            feedViewModel = feedViewModel
        )
    }
}

@Composable
private fun WatchLiveDestination(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val username = backStackEntry.arguments?.getString("username") ?: ""
    val viewerCount = backStackEntry.arguments?.getInt("viewerCount") ?: 0
    val encodedHlsUrl = backStackEntry.arguments?.getString("streamUrl") ?: "none"
    val encodedProfilePicture = backStackEntry.arguments?.getString("profilePicture") ?: "none"

    // "none" is the sentinel that noneDefaultStringArgument installs as the default, so an absent
    // URL becomes "" instead of being decoded. Other values arrive URL-encoded because they travel
    // inside the route, so "a%2Fb" decodes to "a/b".
    val hlsUrl = if (encodedHlsUrl == "none") "" else java.net.URLDecoder.decode(
        encodedHlsUrl,
        java.nio.charset.StandardCharsets.UTF_8.toString()
    )
    val profilePicture = if (encodedProfilePicture == "none") "" else java.net.URLDecoder.decode(
        encodedProfilePicture,
        java.nio.charset.StandardCharsets.UTF_8.toString()
    )

    // Scoped to this back stack entry, so each WatchLive visit gets its own ViewModel.
    val watchLiveViewModel: WatchLiveViewModel = hiltViewModel()
    val onBack: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }

    WatchLiveScreen(
        username = username,
        onBack = onBack,
        viewModel = watchLiveViewModel,
        mainViewModel = mainViewModel,
        profilePicture = profilePicture,
        hlsUrl = hlsUrl
    )
}
