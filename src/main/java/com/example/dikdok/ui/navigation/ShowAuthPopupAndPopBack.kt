package com.example.dikdok.ui.navigation

import androidx.navigation.NavHostController
import com.example.dikdok.ui.main.MainViewModel

/** Opens the auth prompt and returns to the previous screen. */
internal fun showAuthPopupAndPopBack(
    mainViewModel: MainViewModel,
    navController: NavHostController,
) {
    // The prompt is raised before popping, so it shows over whichever screen the back stack
    // returns to.
    mainViewModel.showAuthPopup(true)
    navController.popBackStack()
}
