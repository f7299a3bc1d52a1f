package com.example.dikdok.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.dikdok.R
import com.example.dikdok.ui.content.HistoryScreen
import com.example.dikdok.ui.content.HistoryViewModel
import com.example.dikdok.ui.content.PlaylistScreen
import com.example.dikdok.ui.content.PlaylistViewModel
import com.example.dikdok.ui.content.SavedVideosScreen
import com.example.dikdok.ui.content.SavedVideosViewModel
import com.example.dikdok.ui.info.StaticContentScreen
import com.example.dikdok.ui.main.MainViewModel

/**
 * Shows history for signed-in users; otherwise hands off to loginRedirect.
 */
@Composable
fun historyDestination(isLoggedIn: Boolean,
                       mainViewModel: MainViewModel,
                       navController: NavHostController,
                       contentScope: AnimatedContentScope,
                       backStackEntry: NavBackStackEntry) {
    if (isLoggedIn) {

        // Requested only in the signed-in branch, so a signed-out visit never creates a
        // HistoryViewModel; hiltViewModel() scopes it to the current back stack entry.
        val viewModel: HistoryViewModel = hiltViewModel()
        HistoryScreen(
            viewModel = viewModel,
            mainViewModel = mainViewModel,
            onBack = { navController.popBackStack() },
            onVideoClick = { video ->
                navController.navigate(Screen.VideoDetail.createRoute(video.slug, video.id))
            }
        )
    } else {
        // Redirects to login when the user is not signed in
        LaunchedEffect(Unit) {

            // Runs inside LaunchedEffect(Unit) so the redirect fires once when this branch enters
            // composition, not on every recomposition; it starts again only if the branch leaves
            // and re-enters.
            loginRedirect(mainViewModel, navController)
        }
    }
}

@Composable
fun savedVideosDestination(isLoggedIn: Boolean,
                           mainViewModel: MainViewModel,
                           navController: NavHostController,
                           contentScope: AnimatedContentScope,
                           backStackEntry: NavBackStackEntry) {
    if (isLoggedIn) {

        // Created only when signed in, and scoped to this destination's back stack entry like the
        // history one.
        val viewModel: SavedVideosViewModel = hiltViewModel()
        SavedVideosScreen(
            viewModel = viewModel,
            mainViewModel = mainViewModel,
            onBack = { navController.popBackStack() },
            onVideoClick = { video ->
                navController.navigate(Screen.VideoDetail.createRoute(video.slug, video.id))
            }
        )
    } else {
        // Redirects to login when the user is not signed in
        LaunchedEffect(Unit) {

            loginRedirect(mainViewModel, navController)
        }
    }
}

@Composable
fun playlistDestination(navController: NavHostController,
                        contentScope: AnimatedContentScope,
                        backStackEntry: NavBackStackEntry) {

    val viewModel: PlaylistViewModel = hiltViewModel()
    PlaylistScreen(
        viewModel = viewModel,
        onBack = { navController.popBackStack() },
        onPlaylistClick = { playlist ->
        }
    )
}

@Composable
fun aboutDestination(navController: NavHostController,
                     contentScope: AnimatedContentScope,
                     backStackEntry: NavBackStackEntry) {

    // Resolved during composition so the title follows locale or configuration changes.
    val title = stringResource(R.string.about)
    StaticContentScreen(
        title = title,
        webUrl = "https://sampleapp.example/about",
        onBack = { navController.popBackStack() }
    )
}
