package com.example.dikdok.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.dikdok.data.model.LiveStream
import com.example.dikdok.ui.live.GoLiveScreen
import com.example.dikdok.ui.live.LiveListScreen
import com.example.dikdok.ui.live.LiveViewModel
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.profile.EditProfileScreen
import com.example.dikdok.ui.profile.EditProfileViewModel
import com.example.dikdok.ui.wallet.WalletScreen
import com.example.dikdok.ui.wallet.WalletViewModel

// Destinations for the edit profile, wallet, live list and go-live screens.

@Composable
fun editProfileDestination(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // When logged out, the effect runs once for this composition, keyed on Unit, and the early
    // return means no view model is created.
    if (!isLoggedIn) {
        LaunchedEffect(Unit) { editProfileEffect(mainViewModel, navController) }
        return
    }
    // Scoped to the current back stack entry, so it lives as long as this destination stays on the
    // stack.
    val viewModel: EditProfileViewModel = hiltViewModel()
    // Keyed on navController so recomposition keeps the same lambda instance for the screen.
    val onBack: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }
    EditProfileScreen(viewModel = viewModel, onBack = onBack)
}

@Composable
fun walletDestination(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    if (!isLoggedIn) {
        LaunchedEffect(Unit) { walletEffect(mainViewModel, navController) }
        return
    }
    val viewModel: WalletViewModel = hiltViewModel()
    WalletScreen(viewModel = viewModel, mainViewModel = mainViewModel)
}

@Composable
fun liveDestination(
    isLoggedIn: Boolean,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    if (!isLoggedIn) {
        LaunchedEffect(Unit) { liveEffect(mainViewModel, navController) }
        return
    }
    val viewModel: LiveViewModel = hiltViewModel()
    // Every route argument comes from the tapped stream, including its viewer count at the time of
    // the tap.
    val onWatchLive = remember(navController) {
        { live: LiveStream ->
            Screen.WatchLive.createRoute(
                streamUrl = live.streamUrl,
                liverUsername = live.username,
                liverProfilePicture = live.profilePicture,
                initialViewerCount = live.viewerCount
            )
                .let { route -> navController.navigate(route) }
        }
    }
    val onGoLive = remember(navController) {
        { navController.navigate(Screen.GoLive.route) }
    }
    LiveListScreen(
        viewModel = viewModel,
        mainViewModel = mainViewModel,
        onWatchLive = onWatchLive,
        onGoLive = onGoLive
    )
}

/**
 * Takes no isLoggedIn flag, so this screen renders whatever the login state.
 */
@Composable
fun goLiveDestination(
    mainViewModel: MainViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    val viewModel: LiveViewModel = hiltViewModel()
    val userDataState = mainViewModel.userData.collectAsState()
    // -1 stands for a user without a known id
    val userId = currentUserData(userDataState).userId ?: -1
    val onBack = remember(navController) {
        { goLiveBack(navController) }
    }
    // Passes the State holder rather than its value, so openLive reads the user data current at
    // start time.
    val onStartLive = remember(navController, userDataState) {
        { liveId: Int, streamId: String, title: String ->
            openLive(navController, userDataState, liveId, streamId, title)
        }
    }
    GoLiveScreen(userId = userId, viewModel = viewModel, onBack = onBack, onStartLive = onStartLive)
}
