/*
 * Shows another user's profile: a top bar with a block menu, then a video grid whose leading items
 * are the header, the follow and message buttons, and a status row. The screen loads the profile
 * itself when it enters composition and whenever the username changes, and it reads the signed-in
 * user from the shared MainViewModel. Follow, block and message leave through callbacks, and each
 * first passes a guest check that opens the sign-in popup for a signed-out user. Toasts and
 * sign-in requests from the view model arrive as events.
 */
package com.example.dikdok.ui.profile

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.dikdok.R
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.content.BackTopBar
import com.example.dikdok.ui.content.ListStatus
import com.example.dikdok.ui.content.VideoGrid
import com.example.dikdok.ui.content.fullWidthItem
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.util.UiEvent

@Composable
fun OtherProfileScreen(
    viewModel: OtherProfileViewModel,
    mainViewModel: MainViewModel,
    username: String,
    onBack: () -> Unit,
    onFollowClick: () -> Unit,
    onBlockUser: () -> Unit,
    onNavigateToChat: (Int, String) -> Unit,
    onVideoClick: (Video) -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    // A null username in this data is what marks a guest for the signedIn check below.
    val userData by mainViewModel.userData.collectAsState()
    val context = LocalContext.current
    var menuOpen by remember { mutableStateOf(false) }

    // Subscribed before the load starts: the view model's events are dropped while nobody listens.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is UiEvent.ShowToast -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                is UiEvent.RequireLogin -> mainViewModel.showAuthPopup(true)
            }
        }
    }
    // Keyed on the username, so opening a different profile in the same composition loads again,
    // while a recomposition with the same name does not.
    LaunchedEffect(username) { viewModel.loadProfile(username) }

    // Guests get the sign-in popup instead of an action the server would refuse.
    val signedIn: (() -> Unit) -> Unit = { action ->
        if (userData.username == null) mainViewModel.showAuthPopup(true) else action()
    }

    Scaffold(topBar = {
        BackTopBar("@${state.user?.username ?: username.removePrefix("@")}", onBack) {
            Box {
                IconButton(onClick = { menuOpen = true }) { Icon(Icons.Default.MoreVert, contentDescription = "Daha çox") }
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    DropdownMenuItem(
                        text = { Text("Blok et") },
                        onClick = { menuOpen = false; signedIn(onBlockUser) }
                    )
                }
            }
        }
    }) { padding ->
        VideoGrid(state.videos, onVideoClick, Modifier.padding(padding)) {
            // The header and both buttons appear only once a user is loaded; until then the grid
            // begins with the status row.
            state.user?.let { user ->
                fullWidthItem { ProfileHeader(user) }
                fullWidthItem {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Button(onClick = { signedIn(onFollowClick) }, modifier = Modifier.weight(1f)) {
                            Text(if (user.isFollowed) "İzlənilir" else "İzlə")
                        }
                        OutlinedButton(
                            onClick = { signedIn { onNavigateToChat(user.id, user.username) } },
                            modifier = Modifier.weight(1f)
                        ) { Text(stringResource(R.string.message)) }
                    }
                }
            }
            fullWidthItem {
                // The loading flag is true only while loading with no videos yet, so a reload over
                // a filled grid keeps the videos visible; the empty flag is true whenever there
                // are no videos.
                ListStatus(state.isLoading && state.videos.isEmpty(), state.error, state.videos.isEmpty(), "Video yoxdur")
            }
        }
    }
}
