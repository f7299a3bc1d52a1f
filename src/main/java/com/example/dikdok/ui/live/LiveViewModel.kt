/*
 * Backs the live list and the host's start and stop actions, all through LiveRepository, whose
 * calls return Result values handled with onSuccess and onFailure. Each action runs in
 * viewModelScope. isLoading and isStarting are raised around their calls, and one error flow
 * serves both list loading and starting.
 */
package com.example.dikdok.ui.live

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.model.LiveStream
import com.example.dikdok.data.repository.LiveRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LiveViewModel @Inject constructor(
    private val liveRepository: LiveRepository
) : ViewModel() {

    /**
     * Replaced whole on each successful load and left as it was when a load fails.
     */
    private val _streams = MutableStateFlow<List<LiveStream>>(emptyList())
    val streams: StateFlow<List<LiveStream>> = _streams.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _isStarting = MutableStateFlow(false)
    val isStarting: StateFlow<Boolean> = _isStarting.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // Not loaded in init: the go-live and watch screens use this view model without the list.
    fun loadStreams() {
        viewModelScope.launch {
            _isLoading.value = true
            liveRepository.getLiveStreams()
                .onSuccess { _streams.value = it.streams; _error.value = null }
                .onFailure { Log.e("Dikdok", "Live list failed", it); _error.value = it.message }
            _isLoading.value = false
        }
    }

    fun startLive(title: String, onStarted: (liveId: Int, streamId: String, title: String) -> Unit) {
        // Drops a second start while one is running, for example from a double tap.
        if (_isStarting.value) return
        viewModelScope.launch {
            _isStarting.value = true
            _error.value = null
            liveRepository.startLive(title)
                .onSuccess { onStarted(it.liveId, it.streamId, title) }
                .onFailure { _error.value = it.message }
            // Cleared after either outcome, so the button comes back after a failure.
            _isStarting.value = false
        }
    }

    /** onDone gets null once the stream has ended, else the reason it could not be ended. */
    fun stopLive(onDone: (error: String?) -> Unit) {
        viewModelScope.launch {
            // There is no busy flag here: each call issues its own stop request. A failure without
            // a message reports a fixed text instead.
            liveRepository.stopLive()
                .onSuccess { onDone(null) }
                .onFailure { Log.e("Dikdok", "Stop live failed", it); onDone(it.message ?: "Xəta baş verdi") }
        }
    }
}
