/*
 * Collects one-off UI events from a flow and handles each as it arrives: a toast message is shown
 * briefly, and a login requirement asks the main view model to show its auth popup.
 */
package com.example.dikdok.ui.feed

import android.content.Context
import android.widget.Toast
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.util.UiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FeedEventCollector(
    private val context: Context,
    private val mainViewModel: MainViewModel,
): FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when (value) {
            is UiEvent.ShowToast ->
                Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()

            is UiEvent.RequireLogin ->
                mainViewModel.showAuthPopup(true)
        }
    }
}
