/*
 * Reacts to each UiEvent collected from a flow. ShowToast displays its message as a short toast.
 * RequireLogin asks the main view model to open the auth popup.
 */
package com.example.dikdok.ui.messages

import android.content.Context
import android.widget.Toast
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.util.UiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class InboxUiEventCollector(
    private val context: Context,
    private val mainViewModel: MainViewModel,
) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        // Toast needs a Context, which is why the collector holds one.
        when (value) {
            is UiEvent.ShowToast -> Toast.makeText(context, value.message, Toast.LENGTH_SHORT)
                .show()

            is UiEvent.RequireLogin -> mainViewModel.showAuthPopup(true)
        }
    }
}
