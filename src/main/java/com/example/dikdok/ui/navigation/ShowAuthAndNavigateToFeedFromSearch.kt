/*
 * Turns on the auth popup and sends the user to the feed screen.
 */
package com.example.dikdok.ui.navigation

import androidx.navigation.NavHostController
import com.example.dikdok.ui.main.MainViewModel

fun showAuthAndNavigateToFeedFromSearch(mainViewModel: MainViewModel, navController: NavHostController) {
    mainViewModel.showAuthPopup(true)
    // Because popUpTo is inclusive, the old feed entry is also removed, so pressing back from the
    // new feed does not return to an earlier feed.
    navController.navigate(Screen.Feed.route) {
        popUpTo(Screen.Feed.route) { inclusive = true }
    }
}
