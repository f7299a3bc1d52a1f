/*
 * Builds the app's one screen in Compose: the theme, the bottom tab bar, the navigation graph and
 * the sign-in sheet. The dark-mode flag from PreferenceManager selects the theme. A single
 * MainViewModel is shared by the NavGraph, the tab bar and the sheet. Tapping a tab that is not
 * current navigates to it. Re-tapping the current tab sends that tab's route through
 * MainViewModel's refresh trigger instead. The sheet is shown while the view model's
 * authPopupVisible flag is true, and its buttons lower the flag before navigating to the login or
 * register route.
 */
package com.example.dikdok

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.dikdok.data.local.PreferenceManager
import com.example.dikdok.ui.components.AuthBottomSheet
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.navigation.NavGraph
import com.example.dikdok.ui.navigation.Screen
import com.example.dikdok.ui.theme.DikdokTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    // Not private: MainActivity_MembersInjector assigns the field directly.
    @Inject
    lateinit var preferenceManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate has to run before setContent, because that is where preferenceManager
        // gets injected; reading it earlier would throw the lateinit error.
        super.onCreate(savedInstanceState)
        setContent {
            // Collected as Compose state, so a change made through setDarkMode recomposes
            // DikdokTheme straight away.
            val darkMode by preferenceManager.darkMode.collectAsState()
            DikdokTheme(darkTheme = darkMode) {
                // Created here, outside the NavHost, so every destination shares this one instance.
                val mainViewModel: MainViewModel = hiltViewModel()
                val navController = rememberNavController()
                val authPopupVisible by mainViewModel.authPopupVisible.collectAsState()
                // Null until the NavHost has placed its first destination, and no tab route equals
                // null, so the bar stays hidden during that first frame.
                val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
                val scope = rememberCoroutineScope()

                // The bar is drawn only when the current route is one of the TABS routes; on any
                // other destination, such as Login or Register, the screen fills the whole
                // Scaffold.
                Scaffold(
                    bottomBar = {
                        if (TABS.any { it.screen.route == currentRoute }) {
                            NavigationBar {
                                TABS.forEach { tab ->
                                    val route = tab.screen.route
                                    NavigationBarItem(
                                        selected = route == currentRoute,
                                        onClick = {
                                            if (route == currentRoute) {
                                                // Launched in the composition's scope because the
                                                // empty-string pass waits for frames, which an
                                                // onClick lambda can't do by itself.
                                                scope.launch {
                                                    // refreshTrigger is a StateFlow: setting the value it
                                                    // already holds emits nothing, so a second re-tap would
                                                    // be lost. Passing through "" for a couple of frames lets
                                                    // the graph's effects see the route as a new value again.
                                                    if (mainViewModel.refreshTrigger.value == route) {
                                                        mainViewModel.triggerRefresh("")
                                                        withFrameNanos { }
                                                        withFrameNanos { }
                                                    }
                                                    // For example, a first re-tap of the Feed tab sets
                                                    // the trigger straight to the feed route. A second
                                                    // re-tap finds the trigger already holding that
                                                    // route, so it goes through "" first and then sets
                                                    // the route again.
                                                    mainViewModel.triggerRefresh(route)
                                                }
                                            } else {
                                                // popUpTo the start destination with saveState,
                                                // together with restoreState, keeps a separate back
                                                // stack per tab. Switching tabs saves the old tab's
                                                // stack and brings back the new tab's stack as it
                                                // was. launchSingleTop stops a second copy of a
                                                // destination that is already on top.
                                                navController.navigate(route) {
                                                    popUpTo(navController.graph.findStartDestination().id) {
                                                        saveState = true
                                                    }
                                                    launchSingleTop = true
                                                    restoreState = true
                                                }
                                            }
                                        },
                                        icon = { Icon(tab.icon, contentDescription = null) },
                                        label = { Text(stringResource(tab.label)) }
                                    )
                                }
                            }
                        }
                    }
                ) { padding ->
                    Box(modifier = Modifier.padding(padding)) {
                        // The same mainViewModel is passed in, so destinations inside the graph
                        // can raise the auth sheet and watch the refresh trigger.
                        NavGraph(navController, startDestination = Screen.Feed.route, mainViewModel)
                    }
                }

                // Drawn after the Scaffold, so the sheet sits above both the bar and the graph.
                if (authPopupVisible) {
                    AuthBottomSheet(
                        onDismiss = { mainViewModel.showAuthPopup(false) },
                        onLogin = {
                            mainViewModel.showAuthPopup(false)
                            navController.navigate(Screen.Login.route) { launchSingleTop = true }
                        },
                        onRegister = {
                            mainViewModel.showAuthPopup(false)
                            navController.navigate(Screen.Register.route) { launchSingleTop = true }
                        }
                    )
                }
            }
        }
    }

    /**
     * label is a string resource id, resolved with stringResource when the item is drawn.
     */
    private class Tab(val screen: Screen, val label: Int, val icon: ImageVector)

    private companion object {
        /**
         * The list order is the order of the bar's items; only these five routes make the bar
         * appear.
         */
        val TABS = listOf(
            Tab(Screen.Feed, R.string.home, Icons.Default.Home),
            Tab(Screen.Search, R.string.search, Icons.Default.Search),
            Tab(Screen.Upload, R.string.upload, Icons.Default.Add),
            Tab(Screen.Messages, R.string.messages, Icons.Default.Email),
            Tab(Screen.Profile, R.string.profile, Icons.Default.Person)
        )
    }
}
