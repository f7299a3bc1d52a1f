package com.example.dikdok.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.example.dikdok.ui.profile.FeaturesScreen
import com.example.dikdok.ui.profile.FeaturesViewModel
import com.example.dikdok.ui.video.CommentsViewModel
import com.example.dikdok.ui.video.VideoDetailIntent
import com.example.dikdok.ui.video.VideoDetailScreen
import com.example.dikdok.ui.video.VideoDetailViewModel

// This file shows part of the navigation graph setup: the screen builders for the
// terms, privacy, rules, features and video detail destinations, together with
// their back and navigation handlers and their navigation argument settings.

private fun NavGraphBuilder.addFixedStaticContentDestinations(navController: NavHostController) {
    // Shared by the three fixed pages so they differ only in title and address; the trailing
    // lambda is onBack.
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

    // onOpenRoute pushes the given route on top of this screen.
    composable(Routes.FEATURES) {
        FeaturesScreen(
            viewModel = hiltViewModel<FeaturesViewModel>(),
            onBack = { navController.popBackStack() },
            onOpenRoute = { route -> navController.navigate(route) }
        )
    }
}

private fun NavGraphBuilder.addFixedVideoDetailDestination(
    navController: NavHostController,
    mainViewModel: MainViewModel
) {
    // Slug has no default, so the route needs it, and orEmpty below only covers a missing
    // arguments bundle.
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
        // Same -1 default as id, so a real user id of -1 would read as absent.
        val userId = backStackEntry.arguments?.getInt("userId")?.takeIf { it != -1 }
        val feed = backStackEntry.arguments?.getString("feed")
        // hiltViewModel here is scoped to this back stack entry, so each opened video detail gets
        // its own view models.
        val videoViewModel = hiltViewModel<VideoDetailViewModel>()
        val commentsViewModel = hiltViewModel<CommentsViewModel>()

        // Keyed on the four arguments, so Load runs once when the entry is first composed and
        // again only if an argument changes, not on every recomposition.
        LaunchedEffect(slug, id, userId, feed) {
            videoViewModel.onIntent(VideoDetailIntent.Load(slug, id, userId, feed))
        }

        VideoDetailScreen(
            slug = slug,
            videoId = id,
            authorId = userId,
            feed = feed,
            viewModel = videoViewModel,
            mainViewModel = mainViewModel,
            commentsViewModel = commentsViewModel,
            onBack = { navController.popBackStack() }
        )
    }
}
