/*
 * Reacts to one-off UI events from a flow: toast events show a short Toast and login requests open
 * the auth popup in MainViewModel.
 */
package com.example.dikdok.ui.search

import android.content.Context
import android.widget.Toast
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.util.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class SearchEventCollector(
    private val context: Context,
    private val mainViewModel: MainViewModel
) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        // Other event kinds are ignored, so emitting them here has no effect.
        when (value) {
            is UiEvent.ShowToast -> Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()
            is UiEvent.RequireLogin -> mainViewModel.showAuthPopup(true)
            else -> {}
        }
    }
}
