/*
 * Collects UiEvent values, opening the auth popup through MainViewModel on RequireLogin and
 * ignoring every other event.
 */
package com.example.dikdok.ui.video

import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.util.UiEvent
import kotlinx.coroutines.flow.FlowCollector

private class UiEventCollector(private val mainViewModel: MainViewModel): FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when(value) {
            is UiEvent.RequireLogin -> {
                mainViewModel.showAuthPopup(true)
            }
            else -> {}
        }
    }

}
