package com.example.dikdok.util

/** One-off messages from a view model to its screen. */
sealed class UiEvent {
    data class ShowToast(val message: String) : UiEvent()
    object RequireLogin : UiEvent()
}
