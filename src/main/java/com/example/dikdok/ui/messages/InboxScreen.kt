/*
 * Inbox with two tabs, conversations and notifications, each a lazy list fed by the state flows of
 * MessagesViewModel. While shown, the screen starts the view model's polling loop, which reloads
 * both lists every 4000 ms as long as no chat has been opened on that view model. It also reruns
 * messagesRefreshEffect whenever the refresh trigger of MainViewModel changes. A tapped
 * conversation passes its otherId and username to onChatClick, and a tapped notification passes
 * itself to onNotificationClick.
 */
package com.example.dikdok.ui.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.dikdok.R
import com.example.dikdok.data.model.Notification
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.navigation.messagesRefreshEffect

@Composable
fun InboxScreen(
    viewModel: MessagesViewModel,
    mainViewModel: MainViewModel,
    onChatClick: (Int, String) -> Unit,
    onNotificationClick: (Notification) -> Unit
) {
    val conversations by viewModel.conversations.collectAsState()
    val notifications by viewModel.notifications.collectAsState()
    // 0 is the messages tab and 1 the notifications tab, in the order of the labels below;
    // rememberSaveable keeps the choice across configuration changes.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    val context = LocalContext.current

    LaunchedEffect(viewModel) { viewModel.events.collect(InboxUiEventCollector(context, mainViewModel)) }

    // Polls only while the inbox is shown.
    DisposableEffect(viewModel) {
        // startPolling cancels any earlier loop first, so re-entering the screen never leaves two
        // loops running; with no chat open, the first pass loads at once instead of after the
        // delay.
        viewModel.startPolling()
        MessagesPollingDisposable(viewModel)
    }

    // Kept as a State object so messagesRefreshEffect receives the State itself; the effect is
    // keyed on its value, so each new trigger value restarts it.
    val trigger = mainViewModel.refreshTrigger.collectAsState()
    LaunchedEffect(trigger.value) { messagesRefreshEffect(viewModel, trigger) }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        TabRow(selectedTabIndex = selectedTab) {
            listOf(R.string.messages, R.string.notifications).forEachIndexed { index, label ->
                Tab(
                    selected = selectedTab == index,
                    onClick = { selectedTab = index },
                    text = { Text(stringResource(label)) }
                )
            }
        }
        if (selectedTab == 0) {
            // The empty-list text sits above an empty LazyColumn, so the list is already in place
            // when polling fills it.
            if (conversations.isEmpty()) EmptyListText("Hələ mesajınız yoxdur")
            LazyColumn(Modifier.fillMaxSize()) {
                // LazyColumn needs keys to be unique within a list; keying conversations by
                // otherId and notifications by id keeps each item's state with its item when a
                // poll reorders the list.
                items(
                    count = conversations.size,
                    key = ConversationItemKeyAt({ it.otherId }, conversations),
                    contentType = ConversationItemContentTypeAt(ConversationItemNoContentType, conversations)
                ) { with(ConversationItemContent(conversations, onChatClick)) { invoke(it) } }
            }
        } else {
            if (notifications.isEmpty()) EmptyListText("Bildiriş yoxdur")
            LazyColumn(Modifier.fillMaxSize()) {
                items(
                    count = notifications.size,
                    key = NotificationItemKeyAt({ it.id }, notifications),
                    contentType = NotificationItemContentTypeAt(NotificationItemNoContentType, notifications)
                ) { with(NotificationItemContent(notifications, onNotificationClick)) { invoke(it) } }
            }
        }
    }
}

@Composable
private fun EmptyListText(text: String) {
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        color = Color.Gray,
        textAlign = TextAlign.Center
    )
}
