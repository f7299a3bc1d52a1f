package com.example.dikdok.ui.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.messages.InboxScreen
import com.example.dikdok.ui.messages.MessagesViewModel
import com.example.dikdok.ui.search.SearchScreen
import com.example.dikdok.ui.search.SearchViewModel
import com.example.dikdok.ui.upload.UploadScreen
import com.example.dikdok.ui.upload.UploadViewModel

fun NavGraphBuilder.searchScreenContent(
    mainViewModel: MainViewModel,
    navController: NavHostController,
) {
    composable(Screen.Search.route) { backStackEntry ->
        val searchViewModel: SearchViewModel = hiltViewModel()

        val refreshTrigger by mainViewModel.refreshTrigger.collectAsState()
        LaunchedEffect(refreshTrigger) {
            // The effect restarts whenever refreshTrigger changes. An empty value means no refresh
            // was requested, so the first composition does not reload. A non-empty value still
            // held when the screen is entered again reloads once more.
            if (refreshTrigger.isNotEmpty()) {
                searchViewModel.reload()
            }
        }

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
            // The view model is requested only when logged in, so a logged-out visit creates none.
            val uploadViewModel: UploadViewModel = hiltViewModel()
            UploadScreen(viewModel = uploadViewModel, mainViewModel = mainViewModel)
        } else {
            // Si se intenta entrar a la pestaña sin estar loggeado, redirigimos
            LaunchedEffect(Unit) {
                mainViewModel.openLoginModal()
                // Keyed on Unit, this runs once per entry into the destination. Popping back to
                // Feed while keeping Feed, plus launchSingleTop, leaves one Feed entry instead of
                // stacking a new one.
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

            val refreshTrigger by mainViewModel.refreshTrigger.collectAsState()
            LaunchedEffect(refreshTrigger) {
                // Same rule as search: an empty trigger skips the reload.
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
            // Same redirect as upload: open the login modal, then return to a single Feed entry.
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
