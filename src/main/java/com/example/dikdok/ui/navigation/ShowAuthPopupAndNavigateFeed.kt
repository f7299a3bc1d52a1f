package com.example.dikdok.ui.navigation

import androidx.navigation.NavHostController
import com.example.dikdok.ui.main.MainViewModel

/** Opens the auth prompt and navigates to the feed, popping up to and including the previous feed entry. */
internal fun showAuthPopupAndNavigateFeed(
    mainViewModel: MainViewModel,
    navController: NavHostController,
) {
    mainViewModel.showAuthPopup(true)
    navController.navigate(Screen.Feed.route) {
        // Inclusive pop removes the earlier feed entry, so the back stack keeps only one feed
        // destination.
        popUpTo(Screen.Feed.route) { inclusive = true }
    }
}
