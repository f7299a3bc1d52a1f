/*
 * Reacts to UI events collected from a flow. A toast event shows its message briefly. A login
 * requirement opens the auth popup through the main view model. Any other event is ignored.
 */
package com.example.dikdok.ui.live

import android.content.Context
import android.widget.Toast
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.util.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class WatchLiveEventCollector(
    private val context: Context,
    private val mainViewModel: MainViewModel
) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when (value) {
            is UiEvent.ShowToast -> Toast.makeText(
                context,
                value.message,
                Toast.LENGTH_SHORT
            ).show()
            is UiEvent.RequireLogin -> mainViewModel.showAuthPopup(true)
            else -> {}
        }
    }
}
