/*
 * Shows a one-to-one chat thread: messages from MessagesViewModel are drawn as bubbles, placed by
 * whether the sender matches the signed-in user from MainViewModel, above a text field with a send
 * button. On entry the screen calls openChat first, which sets the thread the view model follows,
 * and only then startPolling, so the polling loop takes its chat branch rather than reloading the
 * inbox. Sending goes through the view model, which fetches the thread again on success, and each
 * time the list grows it scrolls to the newest message.
 */
package com.example.dikdok.ui.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.theme.TikTokRed

@Composable
fun ChatScreen(
    viewModel: MessagesViewModel,
    mainViewModel: MainViewModel,
    participantId: Int,
    participantUsername: String,
    onBack: () -> Unit
) {
    val messages by viewModel.messages.collectAsState()
    val userData by mainViewModel.userData.collectAsState()
    var text by rememberSaveable { mutableStateOf("") }
    val listState = rememberLazyListState()
    val context = LocalContext.current

    // Collects the view model's one-off events while the screen is composed; keyed on viewModel,
    // so a different instance restarts collection.
    LaunchedEffect(viewModel) { viewModel.events.collect(InboxUiEventCollector(context, mainViewModel)) }

    // Loads the thread, then asks for new messages while the chat is shown.
    DisposableEffect(viewModel, participantId) {
        // openChat must run before startPolling because the loop reads chatUserId on each pass;
        // with it set, the loop waits 4000 ms before each fetch. Opening a different participant
        // clears the held messages first, so no bubbles from the previous thread remain.
        viewModel.openChat(participantId)
        viewModel.startPolling()
        // Returned as the effect's cleanup, which Compose runs when viewModel or participantId
        // changes or the screen leaves composition.
        MessagesPollingDisposable(viewModel)
    }

    // Keyed on the count, so the effect restarts only when the size changes; e.g. a poll taking
    // the list from 5 to 7 messages scrolls to index 6. The empty check avoids scrolling to
    // lastIndex -1 after openChat clears the list.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.lastIndex)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(participantUsername, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Geri")
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().imePadding()) {
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                items(messages.size) { index ->
                    val message = messages[index]
                    // A message counts as the user's own when its senderId equals userData.userId;
                    // own bubbles sit on the right in TikTokRed, the rest on the left in dark
                    // gray, each at most 280 dp wide.
                    val own = message.senderId == userData.userId
                    Box(Modifier.fillMaxWidth(), contentAlignment = if (own) Alignment.CenterEnd else Alignment.CenterStart) {
                        Text(
                            message.message,
                            modifier = Modifier
                                .widthIn(max = 280.dp)
                                .background(if (own) TikTokRed else Color.DarkGray, RoundedCornerShape(16.dp))
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                            color = Color.White
                        )
                    }
                }
            }
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Mesaj yazın...") },
                    shape = RoundedCornerShape(24.dp),
                    maxLines = 4
                )
                // The field is cleared as soon as the button is tapped, before the send finishes.
                // sendMessage trims the text and ignores it if blank; on failure the view model
                // emits a toast event, or a login request when the error text matches its
                // login-required message.
                IconButton(onClick = {
                    viewModel.sendMessage(participantId, text)
                    text = ""
                }) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Göndər", tint = TikTokRed)
                }
            }
        }
    }
}
