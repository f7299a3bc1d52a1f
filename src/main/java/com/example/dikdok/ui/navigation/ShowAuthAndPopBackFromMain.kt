/*
 * Sets the auth popup flag, then pops the current destination off the navigation back stack
 * without opening the feed.
 */
package com.example.dikdok.ui.navigation

import androidx.navigation.NavHostController
import com.example.dikdok.ui.main.MainViewModel

fun showAuthAndPopBackFromMain(mainViewModel: MainViewModel, navController: NavHostController) {
    mainViewModel.showAuthPopup(true)
    navController.popBackStack()
}
