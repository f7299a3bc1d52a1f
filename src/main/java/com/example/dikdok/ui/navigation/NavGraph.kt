package com.example.dikdok.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.example.dikdok.ui.main.MainViewModel

// Builds the app's navigation graph: the start destination and the route table, with each
// route's content and arguments.
@Composable
fun NavGraph(
    navController: NavHostController,
    startDestination: String,
    mainViewModel: MainViewModel
) {
    // collectAsState makes this graph recompose whenever userData emits, so isLoggedIn below is
    // recomputed and every destination taking it gets the current value.
    val userData by mainViewModel.userData.collectAsState()
    // Any non-null username counts as logged in; the rest of userData is not checked here.
    val isLoggedIn = userData.username != null

    NavHost(navController = navController, startDestination = startDestination) {
        // ─── Auth ───────────────────────────────────────────────
        composable(Screen.Login.route) {
            // Each content function gets the destination's animated scope (this) and its back
            // stack entry (it), from which arguments are read.
            loginContent(navController, this, it)
        }

        composable(Screen.Register.route) {
            registerContent(navController, this, it)
        }

        // ─── Main App ───────────────────────────────────────────
        composable(Screen.Feed.route) {
            feedContent(mainViewModel, navController, isLoggedIn, this, it)
        }

        composable(Screen.Search.route) {
            searchContent(mainViewModel, navController, this, it)
        }

        composable(Screen.Upload.route) {
            // Destinations given isLoggedIn take the login state as a parameter. Login, Register,
            // Search, Chat, GoLive and the info screens are registered without it.
            uploadContent(isLoggedIn, mainViewModel, navController, this, it)
        }

        composable(Screen.Messages.route) {
            messagesContent(isLoggedIn, mainViewModel, navController, this, it)
        }

        // These argument names must match the placeholders in Screen.Chat.route, or the content
        // cannot read them from the back stack entry.
        composable(
            Screen.Chat.route,
            arguments = listOf(
                navArgument("userId") { type = NavType.StringType },
                navArgument("username") { type = NavType.StringType }
            )
        ) {
            chatContent(mainViewModel, navController, this, it)
        }

        composable(Screen.Profile.route) {
            profileContent(isLoggedIn, mainViewModel, navController, this, it)
        }

        composable(
            Screen.OtherProfile.route,
            arguments = listOf(navArgument("username") { type = NavType.StringType })
        ) {
            otherProfileContent(mainViewModel, navController, this, it)
        }

        // ─── Settings & Profile Sub-screens ─────────────────────
        composable(Screen.Settings.route) { settingsContent(navController, this, it) }
        composable(Screen.EditProfile.route) {
            editProfileContent(isLoggedIn, mainViewModel, navController, this, it)
        }
        composable(Screen.Wallet.route) {
            walletContent(isLoggedIn, mainViewModel, navController, this, it)
        }

        // ─── Live ────────────────────────────────────────────────
        composable(Screen.Live.route) {
            liveContent(isLoggedIn, mainViewModel, navController, this, it)
        }
        composable(Screen.GoLive.route) { goLiveContent(mainViewModel, navController, this, it) }

        // ─── Story Viewer ────────────────────────────────────────
        composable(
            Screen.StoryViewer.route,
            arguments = listOf(
                navArgument("userId") { type = NavType.StringType }
            )
        ) { storyViewerContent(navController, this, it) }

        // ─── Watch Live ──────────────────────────────────────────
        composable(
            Screen.WatchLive.route,
            arguments = listOf(
                navArgument("username") { type = NavType.StringType },
                navArgument("viewerCount") { type = NavType.StringType },
                navArgument("streamUrl") { type = NavType.StringType },
                navArgument("profilePicture") { type = NavType.StringType }
            )
        ) { watchLiveContent(mainViewModel, navController, this, it) }

        // ─── Sub-screens ──────────────────────────────────────────
        composable(Screen.History.route) { historyContent(isLoggedIn, mainViewModel, navController, this, it) }
        composable(Screen.Saved.route) { savedContent(isLoggedIn, mainViewModel, navController, this, it) }
        composable(Screen.Playlists.route) { playlistsContent(navController, this, it) }
        composable(Screen.About.route) { aboutContent(navController, this, it) }
        composable(Screen.Terms.route) { termsContent(navController, this, it) }
        composable(Screen.PrivacyPolicy.route) { privacyPolicyContent(navController, this, it) }
        composable(Screen.Rules.route) { rulesContent(navController, this, it) }
        composable(Screen.Features.route) { featuresContent(navController, this, it) }

        // ─── Video Detail ────────────────────────────────────────
        composable(
            Screen.VideoDetail.route,
            arguments = listOf(
                navArgument("slug") { type = NavType.StringType },
                navArgument("id") { type = NavType.StringType },
                navArgument("userId") { type = NavType.StringType },
                navArgument("feed") {
                    type = NavType.StringType
                    // This default makes "feed" optional when navigating here; slug, id and userId
                    // have no default, so callers must supply them.
                    defaultValue = ""
                }
            )
        ) { videoDetailContent(mainViewModel, navController, this, it) }
    }
}
