/*
 * Shows the auth popup and returns to the feed screen.
 */
package com.example.dikdok.ui.navigation

import androidx.navigation.NavHostController
import com.example.dikdok.ui.main.MainViewModel

fun showAuthAndNavigateToFeedFromDetail(mainViewModel: MainViewModel, navController: NavHostController) {
    mainViewModel.showAuthPopup(true)
    // Popping down to and including the current feed entry before pushing a new one means the new
    // feed replaces the old one rather than stacking on top of it.
    navController.navigate(Screen.Feed.route) {
        popUpTo(Screen.Feed.route) { inclusive = true }
    }
}
