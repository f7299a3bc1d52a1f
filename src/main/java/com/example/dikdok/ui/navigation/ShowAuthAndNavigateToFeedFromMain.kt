/*
 * Requests the auth popup, then navigates to the feed route; the inclusive popUpTo drops the
 * previous feed entry along with any screens above it before the new feed entry is pushed.
 */
package com.example.dikdok.ui.navigation

import androidx.navigation.NavHostController
import com.example.dikdok.ui.main.MainViewModel

fun showAuthAndNavigateToFeedFromMain(mainViewModel: MainViewModel, navController: NavHostController) {
    mainViewModel.showAuthPopup(true)
    navController.navigate(Screen.Feed.route) {
        popUpTo(Screen.Feed.route) { inclusive = true }
    }
}
