package com.example.dikdok.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.dikdok.ui.auth.LoginScreen
import com.example.dikdok.ui.auth.LoginViewModel
import com.example.dikdok.ui.auth.RegisterScreen
import com.example.dikdok.ui.auth.RegisterViewModel
import com.example.dikdok.ui.feed.FeedScreen
import com.example.dikdok.ui.feed.FeedViewModel
import com.example.dikdok.ui.main.MainViewModel

// Composable destinations for the login, register and feed screens, with their navigation callbacks.
@Composable
fun LoginDestination(
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // hiltViewModel ties the ViewModel to this destination's back stack entry.
    val viewModel: LoginViewModel = hiltViewModel()
    LoginScreen(
        viewModel = viewModel,
        onNavigateToFeed = {
            navController.navigate(Screen.Feed.route) {
                // Removing Login from the back stack means Back from the feed leaves the app
                // instead of returning to the login form.
                popUpTo(Screen.Login.route) { inclusive = true }
            }
        },
        onNavigateToRegister = {
            navController.navigate(Screen.Register.route)
        }
    )
}

@Composable
fun RegisterDestination(
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val viewModel: RegisterViewModel = hiltViewModel()
    RegisterScreen(
        viewModel = viewModel,
        onNavigateToFeed = {
            navController.navigate(Screen.Feed.route) {
                // Register is cleared for the same reason, so Back from the feed never reopens the
                // registration form.
                popUpTo(Screen.Register.route) { inclusive = true }
            }
        },
        onNavigateToLogin = {
            navController.navigate(Screen.Login.route)
        }
    )
}

@Composable
fun FeedDestination(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    isLoggedIn: Boolean,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val viewModel: FeedViewModel = hiltViewModel()
    val refreshTrigger by mainViewModel.refreshTrigger.collectAsState()
    
    // Keyed on refreshTrigger, so refreshFollowingStatus runs once on first composition and again
    // each time the trigger's value changes.
    LaunchedEffect(refreshTrigger) {
        viewModel.refreshFollowingStatus()
    }

    FeedScreen(
        viewModel = viewModel,
        mainViewModel = mainViewModel,
        onNavigateToProfile = { username -> 
            navController.navigate(Screen.OtherProfile.createRoute(username)) 
        },
        onNavigateToVideoDetail = { video -> 
            navController.navigate(Screen.VideoDetail.createRoute(video.slug, video.id)) 
        },
        onNavigateToStoryViewer = { userId ->
            if (isLoggedIn){
                navController.navigate(Screen.StoryViewer.createRoute(userId))
            }
            else{
                // Guests never reach the story viewer; they get the auth popup instead.
                mainViewModel.showAuthPopup(true)
            }
        }
    )
}
