package com.example.dikdok.ui.navigation

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navArgument
import androidx.navigation.compose.rememberNavController
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.messages.ChatScreen
import com.example.dikdok.ui.messages.MessagesScreen
import com.example.dikdok.ui.messages.MessagesViewModel
import com.example.dikdok.ui.notifications.NotificationsScreen
import com.example.dikdok.ui.notifications.NotificationsViewModel
import com.example.dikdok.ui.profile.EditProfileScreen
import com.example.dikdok.ui.profile.EditProfileViewModel
import com.example.dikdok.ui.profile.ProfileScreen
import com.example.dikdok.ui.profile.ProfileViewModel
import com.example.dikdok.ui.settings.SettingsScreen
import com.example.dikdok.ui.settings.SettingsViewModel

@Composable
fun NavGraph(
    navController: NavHostController = rememberNavController(),
    startDestination: String = Screen.Login.route
) {
    // Created at the NavGraph level, so every route shares this one MainViewModel.
    val mainViewModel: MainViewModel = hiltViewModel()
    // The initial value is false, so on the first frame every guarded route treats the user as
    // logged out and redirects to Main before the real login state arrives.
    val isLoggedIn by mainViewModel.isLoggedIn.collectAsState(initial = false)

    // Every route uses a 180 ms fade unless it sets its own transitions.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = { fadeIn(tween(180)) },
        exitTransition =  { fadeOut(tween(180)) },
        popEnterTransition = { fadeIn(tween(180)) },
        popExitTransition  = { fadeOut(tween(180)) }
    ) {
    

        composable(Screen.Notifications.route) {
            if (!isLoggedIn) {
                // The redirect runs in LaunchedEffect so navigation happens once as a side effect,
                // not during composition. popUpTo(0) inclusive clears the whole back stack, so
                // Back cannot return to the guarded screen.
                LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
                return@composable
            }
            val viewModel: NotificationsViewModel = hiltViewModel()
            NotificationsScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                onNotificationClick = { notification ->
                    // Messages open the chat; otherwise prefer the video, then the sender's profile
                    val type = notification.type
                    val slug = notification.slug
                    val fromUsername = notification.fromUsername
                    if (type == "message") {
                        // A message notification without a sender id still opens a chat, with id 0
                        // and, if needed, an empty username.
                        val fromUserId = notification.fromUserId ?: 0
                        navController.navigate(Screen.Chat.createRoute(fromUserId, fromUsername ?: ""))
                    } else if (slug != null) {
                        navController.navigate(Screen.VideoDetail.createRoute(slug, notification.videoId))
                    } else if (fromUsername != null) {
                        navController.navigate(Screen.OtherProfile.createRoute(fromUsername))
                    }
                }
            )
        }

        composable(Screen.Settings.route) {
            if (!isLoggedIn) {
                LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
                return@composable
            }
            val viewModel: SettingsViewModel = hiltViewModel()
            SettingsScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                onBack = { navController.popBackStack() },
                onNavigateToEditProfile = { navController.navigate(Screen.EditProfile.route) },
                onLanguageChanged = {
                    navController.navigate(Screen.Settings.route) { popUpTo(0) { inclusive = true } }
                },
                onLogout = {
                    navController.navigate(Screen.Login.route) { popUpTo(0) { inclusive = true } }
                }
            )
        }

        composable(Screen.EditProfile.route) {
            if (!isLoggedIn) {
                LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
                return@composable
            }
            val viewModel: EditProfileViewModel = hiltViewModel()
            EditProfileScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                onBack = { navController.popBackStack() }
            )
        }

        // The screen slides in from the right by its full width. Pop-enter only fades, so
        // returning here from Chat does not slide.
        composable(
            route = Screen.Messages.route,
            enterTransition = {
                slideInHorizontally(initialOffsetX = { it }, animationSpec = snappyTween()) + fadeIn(tween(200))
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { it }, animationSpec = snappyTween()) + fadeOut(tween(200))
            },
            popEnterTransition = {
                fadeIn(tween(200))
            },
            popExitTransition = {
                slideOutHorizontally(targetOffsetX = { it }, animationSpec = snappyTween()) + fadeOut(tween(200))
            }
        ) {
            if (!isLoggedIn) {
                LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
                return@composable
            }
            val viewModel: MessagesViewModel = hiltViewModel()
            MessagesScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                onBack = { navController.popBackStack() },
                onChatClick = { participantId: Int, participantUsername: String ->
                    navController.navigate(Screen.Chat.createRoute(participantId, participantUsername))
                }
            )
        }

        composable(
            route = Screen.Chat.route,
            arguments = listOf(
                navArgument("userId") { type = NavType.IntType },
                navArgument("username") { type = NavType.StringType }
            ),
            enterTransition = {
                slideInHorizontally(initialOffsetX = { it }, animationSpec = snappyTween()) + fadeIn(tween(200))
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { it }, animationSpec = snappyTween()) + fadeOut(tween(200))
            },
            popEnterTransition = {
                fadeIn(tween(200))
            },
            popExitTransition = {
                slideOutHorizontally(animationSpec = snappyTween(), targetOffsetX = { it }) + fadeOut(tween(200))
            }
        ) {
            // hiltViewModel() here is scoped to the Chat back stack entry, so it is a separate
            // MessagesViewModel from the one on the Messages screen.
            val viewModel: MessagesViewModel = hiltViewModel()
            // Missing arguments fall back to user id 0 and an empty username instead of failing.
            // Unlike the other routes here, this one has no login check.
            val participantId = it.arguments?.getInt("userId") ?: 0
            val participantUsername = it.arguments?.getString("username") ?: ""
            ChatScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                participantId = participantId,
                participantUsername = participantUsername,
                onBack = { navController.popBackStack() }
            )
        }

        composable(Screen.Profile.route) {
            if (!isLoggedIn) {
                LaunchedEffect(Unit) { navController.navigate(Screen.Main.route) { popUpTo(0) { inclusive = true } } }
                return@composable
            }
            val viewModel: ProfileViewModel = hiltViewModel()
            val refreshTrigger by mainViewModel.refreshTrigger.collectAsState()
            // Keyed on the trigger value, so this reruns on every new value and also once on
            // entering Profile. Only values with the saved or liked prefix cause a refresh.
            LaunchedEffect(refreshTrigger) {
                if (refreshTrigger.startsWith(MainViewModel.SAVED_VIDEOS_PREFIX) || 
                    refreshTrigger.startsWith(MainViewModel.LIKED_VIDEOS_PREFIX)) {
                    viewModel.refreshSavedAndLiked()
                }
            }
            ProfileScreen(
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                onNavigateToSettings = { navController.navigate(Screen.Settings.route) },
                onNavigateToEditProfile = { navController.navigate(Screen.EditProfile.route) },
                onVideoClick = { video: Video ->
                    navController.navigate(
                        Screen.VideoDetail.createRoute(
                            slug = video.slug,
                            videoId = video.id,
                            userId = video.userId,
                            videoSourceTab = "user_videos"
                        )
                    )
                }
            )
        }
    }
}
