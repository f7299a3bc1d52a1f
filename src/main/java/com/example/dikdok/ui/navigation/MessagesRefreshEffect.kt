package com.example.dikdok.ui.navigation

import androidx.compose.runtime.State
import com.example.dikdok.ui.messages.MessagesViewModel

/** Reloads notifications when the refresh trigger points at the Messages route. */
internal fun messagesRefreshEffect(
    viewModel: MessagesViewModel,
    refreshTrigger: State<String>,
) {
    // Any other trigger value leaves notifications untouched; only the Messages route reloads
    // them.
    if (refreshTrigger.value == Screen.Messages.route) {
        viewModel.loadNotifications()
    }
}
