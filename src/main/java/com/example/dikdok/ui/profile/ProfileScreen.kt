/*
 * Shows the signed-in user's own profile as one video grid: the header, a row of edit, features,
 * settings and sign-out actions, a tab row over three video lists, and a status item. All data
 * comes from ProfileViewModel. The screen asks it to load on entry and on a re-tap refresh, and
 * sends tab taps to it as tab keys.
 */
package com.example.dikdok.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.dikdok.R
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.content.ListStatus
import com.example.dikdok.ui.content.VideoGrid
import com.example.dikdok.ui.content.fullWidthItem
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.navigation.profileRefreshEffect

/**
 * Each pair holds the tab key that the view model and ProfileUiState use, and the string to show;
 * the list order is also the on-screen tab order.
 */
private val TABS = listOf("videos" to R.string.videos, "liked" to R.string.likes, "saved" to R.string.saved)

@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    mainViewModel: MainViewModel,
    onNavigateToSettings: () -> Unit,
    onNavigateToEditProfile: () -> Unit,
    onVideoClick: (Video) -> Unit,
    onOpenFeatures: () -> Unit = {}
) {
    val state by viewModel.uiState.collectAsState()

    // Runs on every return to this screen too (the view model outlives it), so an edited name or
    // a like made on another screen shows here.
    LaunchedEffect(Unit) { viewModel.loadProfile() }

    // A re-tap of the Profile tab sets the trigger to this route.
    val trigger = mainViewModel.refreshTrigger.collectAsState()
    // Keyed on the trigger's value, so the effect restarts each time that value changes; the State
    // object itself, not the value, is passed to the helper.
    LaunchedEffect(trigger.value) { profileRefreshEffect(viewModel, trigger) }

    VideoGrid(state.videos, onVideoClick) {
        state.user?.let { user -> fullWidthItem { ProfileHeader(user) } }
        fullWidthItem {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Button(onClick = onNavigateToEditProfile) { Text(stringResource(R.string.edit_profile)) }
                // The features hub (history, saved, playlists, wallet, live) opens from here.
                IconButton(onClick = onOpenFeatures) {
                    Icon(Icons.Default.Menu, contentDescription = stringResource(R.string.features_tab))
                }
                IconButton(onClick = onNavigateToSettings) {
                    Icon(Icons.Default.Settings, contentDescription = "Ayarlar")
                }
                // Sign-out goes through ProfileViewModel with no completion callback, so this
                // screen does not navigate anywhere afterwards.
                TextButton(onClick = { viewModel.logout() }) { Text(stringResource(R.string.logout)) }
            }
        }
        fullWidthItem {
            // indexOfFirst gives -1 for a key not in TABS, and the coercion turns that into 0, so
            // the first tab's indicator is drawn even though no Tab is marked selected.
            TabRow(selectedTabIndex = TABS.indexOfFirst { it.first == state.selectedTab }.coerceAtLeast(0)) {
                TABS.forEach { (tab, label) ->
                    Tab(
                        selected = state.selectedTab == tab,
                        onClick = { viewModel.onTabChanged(tab) },
                        text = { Text(stringResource(label)) }
                    )
                }
            }
        }
        // As on another user's profile, the loading flag is true only while nothing is shown yet.
        fullWidthItem { ListStatus(state.isLoading && state.videos.isEmpty(), state.error, state.videos.isEmpty(), "Video yoxdur") }
    }
}
