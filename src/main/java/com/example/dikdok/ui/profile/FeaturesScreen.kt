/*
 * Features hub: a header with the user's avatar and username, a two-tab row, and a list of entries
 * that open other routes through onOpenRoute. The entries depend on state.selectedTab. The
 * features tab lists six entries, two of them with counts taken from the loaded videos and
 * playlists, and adds suggested users with follow buttons, while any other tab value lists only
 * wallet and live. Toast events from the view model are shown while the screen is composed.
 */
package com.example.dikdok.ui.profile

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.dikdok.R
import com.example.dikdok.ui.components.UserAvatar
import com.example.dikdok.ui.content.BackTopBar
import com.example.dikdok.ui.navigation.Screen
import com.example.dikdok.ui.search.UserItem
import com.example.dikdok.util.UiEvent

@Composable
fun FeaturesScreen(
    viewModel: FeaturesViewModel,
    onBack: () -> Unit,
    onOpenRoute: (String) -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on Unit, so collection starts once when the screen enters composition. Only ShowToast
    // events are acted on, and other event types are ignored.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            if (event is UiEvent.ShowToast) Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
        }
    }

    // Each entry: its label, the route it opens and, where the hub has it, a count.
    val entries = if (state.selectedTab == "features") listOf(
        Triple(stringResource(R.string.history), Screen.History.route, state.videos.size),
        Triple(stringResource(R.string.saved), Screen.Saved.route, null),
        Triple("Pleylistlər", Screen.Playlists.route, state.playlists.size),
        Triple(stringResource(R.string.wallet), Screen.Wallet.route, null),
        Triple(stringResource(R.string.live), Screen.Live.route, null),
        Triple(stringResource(R.string.settings), Screen.Settings.route, null)
    ) else listOf(
        Triple(stringResource(R.string.wallet), Screen.Wallet.route, null),
        Triple(stringResource(R.string.live), Screen.Live.route, null)
    )

    Scaffold(topBar = { BackTopBar(stringResource(R.string.features_tab), onBack) }) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // The header item is added only once a user is loaded, so until then the tab row is
            // the first item.
            state.user?.let { user ->
                item {
                    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        UserAvatar(user.profilePicture, 56.dp)
                        Spacer(Modifier.width(12.dp))
                        Text("@${user.username}", fontWeight = FontWeight.Bold)
                    }
                }
            }
            item {
                // Any selectedTab other than "features" maps to index 1, so the rewards tab shows
                // as selected for unknown values too.
                TabRow(selectedTabIndex = if (state.selectedTab == "features") 0 else 1) {
                    Tab(
                        selected = state.selectedTab == "features",
                        onClick = { viewModel.onTabSelected("features") },
                        text = { Text(stringResource(R.string.features_tab)) }
                    )
                    Tab(
                        selected = state.selectedTab == "rewards",
                        onClick = { viewModel.onTabSelected("rewards") },
                        text = { Text(stringResource(R.string.rewards_tab)) }
                    )
                }
            }
            // Each Triple is destructured, and a null count leaves the trailing slot empty; e.g.
            // History with 3 loaded videos shows "3", while Saved shows nothing.
            items(entries) { (label, route, count) ->
                ListItem(
                    headlineContent = { Text(label) },
                    trailingContent = if (count != null) { { Text(count.toString()) } } else null,
                    modifier = Modifier.clickable { onOpenRoute(route) }
                )
            }
            // The spinner is appended after the entries rather than replacing them, so the entries
            // stay usable while loading.
            if (state.isLoading) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
            // Suggested users appear only on the features tab and only when the list is non-empty.
            // Each row opens that user's profile route or toggles follow by user id.
            if (state.selectedTab == "features" && state.suggestedUsers.isNotEmpty()) {
                item { Text("Təklif olunan istifadəçilər", Modifier.padding(16.dp), fontWeight = FontWeight.Bold) }
                items(state.suggestedUsers) { user ->
                    UserItem(
                        user = user,
                        onClick = { onOpenRoute(Screen.OtherProfile.createRoute(user.username)) },
                        onFollowClick = { viewModel.toggleFollow(user.id) }
                    )
                }
            }
        }
    }
}
