/*
 * Shows the auth popup, then pops only the top back stack entry instead of navigating to the feed.
 */
package com.example.dikdok.ui.navigation

import androidx.navigation.NavHostController
import com.example.dikdok.ui.main.MainViewModel

fun showAuthAndPopBack(mainViewModel: MainViewModel, navController: NavHostController) {
    mainViewModel.showAuthPopup(true)
    navController.popBackStack()
}
