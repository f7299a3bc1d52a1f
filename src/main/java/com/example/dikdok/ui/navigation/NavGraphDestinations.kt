/*
 * Registers Compose navigation destinations on a NavGraphBuilder for search, upload, messages, the
 * static content pages, features and video detail. Each builder receives the shared MainViewModel
 * and NavHostController from its caller. Inside each composable it obtains the screen's own Hilt
 * view model and turns the screen's callbacks into navigate or popBackStack calls. Search and
 * messages watch MainViewModel.refreshTrigger and reload their view model when it holds a
 * non-empty value. Upload and messages check isLoggedIn; when it is false they open the login
 * modal and send the user to the feed instead of showing the screen. Video detail reads typed
 * route arguments and hands them to its view model as a Load intent.
 */
package com.example.dikdok.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.example.dikdok.R
import com.example.dikdok.ui.info.StaticContentScreen
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.messages.InboxScreen
import com.example.dikdok.ui.messages.MessagesViewModel
import com.example.dikdok.ui.profile.FeaturesScreen
import com.example.dikdok.ui.profile.FeaturesViewModel
import com.example.dikdok.ui.search.SearchScreen
import com.example.dikdok.ui.search.SearchViewModel
import com.example.dikdok.ui.upload.UploadScreen
import com.example.dikdok.ui.upload.UploadViewModel
import com.example.dikdok.ui.video.CommentsViewModel
import com.example.dikdok.ui.video.VideoDetailIntent
import com.example.dikdok.ui.video.VideoDetailScreen
import com.example.dikdok.ui.video.VideoDetailViewModel

fun NavGraphBuilder.searchScreenContent(
    mainViewModel: MainViewModel,
    navController: NavHostController,
) {
    composable(Screen.Search.route) { backStackEntry ->
        val searchViewModel: SearchViewModel = hiltViewModel()

        val refreshTrigger by mainViewModel.refreshTrigger.collectAsState()
        // The effect is keyed on the trigger value, so it runs on first composition and again each
        // time the value changes. An empty value is skipped and causes no reload.
        LaunchedEffect(refreshTrigger) {
            if (refreshTrigger.isNotEmpty()) {
                searchViewModel.reload()
            }
        }

        // Video clicks navigate by slug and id, user clicks navigate by username, and follow
        // toggles stay local to the search view model.
        SearchScreen(
            viewModel = searchViewModel,
            mainViewModel = mainViewModel,
            onVideoClick = { video ->
                navController.navigate(
                    Screen.VideoDetail.createRoute(video.slug, video.id)
                )
            },
            onUserClick = { user ->
                navController.navigate(Screen.OtherProfile.createRoute(user.username))
            },
            onFollowClick = { userId ->
                searchViewModel.toggleFollow(userId)
            }
        )
    }
}

fun NavGraphBuilder.uploadScreenContent(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
) {
    composable(Screen.Upload.route) { backStackEntry ->
        if (isLoggedIn) {
            val uploadViewModel: UploadViewModel = hiltViewModel()
            UploadScreen(viewModel = uploadViewModel, mainViewModel = mainViewModel)
        } else {
            // Si se intenta entrar a la pestaña sin estar loggeado, redirigimos
            LaunchedEffect(Unit) {
                mainViewModel.openLoginModal()
                // popUpTo Feed with inclusive false removes every entry above Feed but keeps Feed
                // itself. launchSingleTop stops a second Feed copy being pushed on top of it.
                navController.navigate(Screen.Feed.route) {
                    popUpTo(Screen.Feed.route) { inclusive = false }
                    launchSingleTop = true
                }
            }
        }
    }
}

fun NavGraphBuilder.messagesScreenContent(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
) {
    composable(Screen.Messages.route) { backStackEntry ->
        if (isLoggedIn) {
            val messagesViewModel: MessagesViewModel = hiltViewModel()

            // This mirrors the search refresh, but it is only collected while logged in, because
            // the logged-out branch never composes it.
            val refreshTrigger by mainViewModel.refreshTrigger.collectAsState()
            LaunchedEffect(refreshTrigger) {
                if (refreshTrigger.isNotEmpty()) {
                    messagesViewModel.reload()
                }
            }

            InboxScreen(
                viewModel = messagesViewModel,
                mainViewModel = mainViewModel,
                onChatClick = { userId, username ->
                    navController.navigate(Screen.Chat.createRoute(userId, username))
                },
                onNotificationClick = { notification ->
                    openNotification(navController, notification)
                }
            )
        } else {
            // The Unit key makes this redirect run once each time the logged-out destination
            // enters composition, not on every recomposition.
            LaunchedEffect(Unit) {
                mainViewModel.openLoginModal()
                navController.navigate(Screen.Feed.route) {
                    popUpTo(Screen.Feed.route) { inclusive = false }
                    launchSingleTop = true
                }
            }
        }
    }
}

// The screen builders for the terms, privacy, rules, features and video detail
// destinations, together with their back and navigation handlers and their navigation
// argument settings.

fun NavGraphBuilder.addFixedStaticContentDestinations(navController: NavHostController) {
    // This is a shared renderer for the three fixed pages. Each call passes a title, a URL and a
    // trailing lambda that becomes onBack.
    val renderPage: @Composable (String, String, () -> Unit) -> Unit = { title, url, onBack ->
        StaticContentScreen(
            title = title,
            url = url,
            onBack = onBack
        )
    }

    composable(Routes.TERMS) {
        renderPage(
            stringResource(R.string.terms),
            "https://content.example/terms"
        ) {
            navController.popBackStack()
        }
    }

    composable(Routes.PRIVACY_POLICY) {
        renderPage(
            stringResource(R.string.privacy_policy),
            "https://content.example/privacy"
        ) {
            navController.popBackStack()
        }
    }

    composable(Routes.RULES) {
        renderPage(
            stringResource(R.string.rules),
            "https://content.example/rules"
        ) {
            navController.popBackStack()
        }
    }

    composable(Routes.FEATURES) {
        FeaturesScreen(
            viewModel = hiltViewModel<FeaturesViewModel>(),
            onBack = { navController.popBackStack() },
            onOpenRoute = { route -> navController.navigate(route) }
        )
    }
}

fun NavGraphBuilder.addFixedVideoDetailDestination(
    navController: NavHostController,
    mainViewModel: MainViewModel
) {
    // slug is a required string. id and userId default to -1 when absent, and feed defaults to
    // null.
    composable(
        route = Routes.VIDEO_DETAIL,
        arguments = listOf(
            navArgument("slug") { type = NavType.StringType },
            navArgument("id") { type = NavType.IntType; defaultValue = -1 },
            navArgument("userId") { type = NavType.IntType; defaultValue = -1 },
            navArgument("feed") { type = NavType.StringType; nullable = true; defaultValue = null }
        )
    ) { backStackEntry ->
        val slug = backStackEntry.arguments?.getString("slug").orEmpty()
        // -1 is the default value and marks an absent id
        val id = backStackEntry.arguments?.getInt("id")?.takeIf { it != -1 }
        // userId uses the same -1 marker as id: a route that omits userId reads -1, which becomes
        // null.
        val userId = backStackEntry.arguments?.getInt("userId")?.takeIf { it != -1 }
        val feed = backStackEntry.arguments?.getString("feed")
        val videoViewModel = hiltViewModel<VideoDetailViewModel>()
        val commentsViewModel = hiltViewModel<CommentsViewModel>()

        // Keying on all four arguments re-sends Load when any of them changes. Recomposition with
        // the same arguments does not reload.
        LaunchedEffect(slug, id, userId, feed) {
            videoViewModel.onIntent(VideoDetailIntent.Load(slug, id, userId, feed))
        }

        VideoDetailScreen(
            slug = slug,
            videoId = id,
            userId = userId,
            feed = feed,
            viewModel = videoViewModel,
            mainViewModel = mainViewModel,
            commentsViewModel = commentsViewModel,
            onBackClick = { navController.popBackStack() }
        )
    }
}
