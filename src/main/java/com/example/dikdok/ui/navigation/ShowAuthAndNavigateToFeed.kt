/*
 * Raises the auth popup, then opens the feed route; the inclusive popUpTo removes the existing
 * feed entry and every screen above it, so a fresh feed takes its place.
 */
package com.example.dikdok.ui.navigation

import androidx.navigation.NavHostController
import com.example.dikdok.ui.main.MainViewModel

fun showAuthAndNavigateToFeed(mainViewModel: MainViewModel, navController: NavHostController) {
    mainViewModel.showAuthPopup(true)
    navController.navigate(Screen.Feed.route) {
        popUpTo(Screen.Feed.route) { inclusive = true }
    }
}
