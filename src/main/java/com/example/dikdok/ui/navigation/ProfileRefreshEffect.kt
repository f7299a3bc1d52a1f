package com.example.dikdok.ui.navigation

import androidx.compose.runtime.State
import com.example.dikdok.ui.profile.ProfileViewModel

/**
 * Any other trigger value leaves the loaded profile without a reload.
 */
fun profileRefreshEffect(viewModel: ProfileViewModel, refreshTrigger: State<String>) {
    // Reload only when the trigger targets the profile route
    if (refreshTrigger.value == Screen.Profile.route) {
        viewModel.loadProfile()
    }
}
