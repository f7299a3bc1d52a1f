/*
 * Returned from a Compose DisposableEffect; leaving composition stops the view model's polling.
 */
package com.example.dikdok.ui.messages

import androidx.compose.runtime.DisposableEffectResult

class MessagesPollingDisposable(
    private val viewModel: MessagesViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopPolling()
    }
}
