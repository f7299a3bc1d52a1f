package com.example.dikdok.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.profile.OtherProfileScreen
import com.example.dikdok.ui.profile.OtherProfileViewModel
import com.example.dikdok.ui.profile.SettingsScreen
import com.example.dikdok.ui.profile.SettingsViewModel

@Composable
fun OtherProfileRoute(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // A missing "username" argument becomes an empty string, so the screen is still shown rather
    // than failing.
    val username = backStackEntry.arguments?.getString("username") ?: ""
    // Inside a NavHost, hiltViewModel() is scoped to this back stack entry, so each profile opened
    // on the stack gets its own view model.
    val profileViewModel: OtherProfileViewModel = hiltViewModel()

    // Video taps pass the "user_videos" source along with the video's slug, id and owner id.
    OtherProfileScreen(
        viewModel = profileViewModel,
        mainViewModel = mainViewModel,
        username = username,
        onBack = { navController.popBackStack() },
        onFollowClick = { profileViewModel.toggleFollow() },
        onBlockUser = { profileViewModel.blockUser() },
        onNavigateToChat = { userId, usernameStr ->
            navController.navigate(Screen.Chat.createRoute(userId, usernameStr))
        },
        onVideoClick = { video ->
            navController.navigate(Screen.VideoDetail.createRoute(video.slug, video.id, video.userId, "user_videos"))
        }
    )
}

@Composable
fun SettingsRoute(
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Scoped to this back stack entry, so popping Settings clears it.
    val viewModel: SettingsViewModel = hiltViewModel()

    SettingsScreen(
        viewModel = viewModel,
        onBack = { navController.popBackStack() },
        onAboutClick = { navController.navigate(Screen.About.route) },
        onTermsClick = { navController.navigate(Screen.Terms.route) },
        onPrivacyPolicyClick = { navController.navigate(Screen.PrivacyPolicy.route) },
        onRulesClick = { navController.navigate(Screen.Rules.route) }
    )
}
