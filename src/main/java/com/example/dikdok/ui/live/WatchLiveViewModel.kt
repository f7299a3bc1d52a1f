/*
 * Drives the watch screen of one live stream. initStream picks the stream, counts a viewer, loads
 * the gift list and starts two loops on viewModelScope that run until uiState reports the stream
 * ended. The sync loop polls the API every three seconds with a comment-id cursor and an
 * event-time cursor, merging new comments and events into uiState and copying server counts and
 * flags. User actions each launch one request and report results as one-shot UiEvents. Every
 * request uses the streamId from the latest initStream, so initStream must run first.
 */
package com.example.dikdok.ui.live

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.model.CommentRequest
import com.example.dikdok.data.model.Gift
import com.example.dikdok.data.remote.ApiService
import com.example.dikdok.data.repository.LiveRepository
import com.example.dikdok.data.repository.VideoRepository
import com.example.dikdok.util.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WatchLiveViewModel @Inject constructor(
    private val liveRepository: LiveRepository,
    private val videoRepository: VideoRepository,
    private val apiService: ApiService
) : ViewModel() {

    /**
     * All writers use update, so the sync loop, the timer and sendLike each change the latest
     * value instead of overwriting each other's changes.
     */
    private val _uiState = MutableStateFlow(WatchLiveUiState())
    val uiState: StateFlow<WatchLiveUiState> = _uiState.asStateFlow()

    /**
     * With default settings, an event emitted while no collector is subscribed is dropped, and
     * emit suspends until present collectors take it.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    private var streamId: String = ""
    /**
     * Both cursors are sent to syncStream so the server can return only newer comments and events.
     */
    private var lastCommentId = 0
    private var lastGiftTime = 0L
    /**
     * Guards against a second sync loop and is cleared only when the loop exits.
     */
    private var isSyncing = false

    fun initStream(id: String) {
        // A repeated initStream("a") while the loop for "a" still runs returns here without
        // counting another viewer or reloading gifts.
        if (streamId == id && isSyncing) return
        if (streamId != id) {
            // Another stream's comments and gifts are not carried over, and its cursors start again.
            lastCommentId = 0
            lastGiftTime = 0L
            _uiState.update { it.copy(comments = emptyList(), recentEvents = emptyList()) }
        }
        streamId = id
        // An ended earlier stream must not stop the loops that this call starts or keeps.
        _uiState.update { it.copy(isEnded = false) }
        incrementViewer()
        loadGifts()
        // A running loop is kept and reads streamId afresh on each poll, so it switches to the new
        // id without restarting.
        if (!isSyncing) {
            startSync()
            startDurationTimer()
        }
    }

    private var durationJob: Job? = null

    private fun startDurationTimer() {
        // Cancelling first keeps a single timer adding seconds.
        durationJob?.cancel()
        durationJob = viewModelScope.launch {
            // isEnded is checked before each delay, so a stream that ends mid-delay still gets one
            // more second added.
            while (!uiState.value.isEnded) {
                delay(1000)
                _uiState.update { it.copy(durationSeconds = it.durationSeconds + 1) }
            }
        }
    }

    private fun startSync() {
        // Set before launching, so an initStream arriving during the first poll does not start a
        // second loop.
        isSyncing = true
        viewModelScope.launch {
            while (!uiState.value.isEnded) {
                try {
                    val syncResult = apiService.syncStream(streamId, lastCommentId, lastGiftTime)
                    if (syncResult.success) {
                        _uiState.update { current ->
                            val newComments = syncResult.comments
                            // distinctBy keeps the first copy of an id. With 99 stored comments
                            // (ids 1..99) and new ids 99, 100, 101, the 101 distinct items are cut
                            // to the last 100, ids 2..101.
                            val allComments = (current.comments + newComments).distinctBy { it.id }.takeLast(100)
                            
                            // Server counts replace local ones, so a like added by sendLike lasts
                            // only until the next successful poll.
                            current.copy(
                                viewerCount = syncResult.viewerCount,
                                likeCount = syncResult.likeCount,
                                comments = allComments,
                                isPaused = syncResult.isPaused,
                                isEnded = syncResult.ended,
                                recentEvents = (current.recentEvents + syncResult.events).takeLast(10)
                            )
                        }
                        
                        // Yeni event və ya şərh varsa lastId-sini yenilə
                        syncResult.comments.lastOrNull()?.id?.let { lastCommentId = it }
                        // An empty list leaves its cursor unchanged. Otherwise the cursor takes
                        // the last element in the order returned.
                        syncResult.events.lastOrNull()?.timestamp?.let { lastGiftTime = it }
                    } else if (syncResult.ended) {
                        // A failed response can still end the stream, which stops both loops.
                        _uiState.update { it.copy(isEnded = true) }
                    }
                } catch (e: Exception) {
                    // Only exceptions whose message contains this text become RequireLogin. Any
                    // other failure is logged and the loop keeps polling.
                    if (e.message?.contains("Giriş tələb olunur") == true) {
                        _events.emit(UiEvent.RequireLogin)
                    }
                    Log.e("WatchLive", "Sync failed", e)
                }
                // The pause follows failures too, so a failing poll retries every three seconds.
                delay(3000)
            }
            // Clearing the flag lets a later initStream start a new loop.
            isSyncing = false
        }
    }

    private fun loadGifts() {
        viewModelScope.launch {
            try {
                val res = apiService.getGifts()
                // An unsuccessful response keeps the previous gift list.
                if (res.success) {
                    _uiState.update { it.copy(gifts = res.gifts) }
                }
            } catch (e: Exception) {
                _events.emit(UiEvent.ShowToast("Bağlantı xətası"))
            }
        }
    }

    private fun incrementViewer() {
        viewModelScope.launch {
            try {
                // Failures are ignored. The shown viewer count comes only from the sync loop.
                apiService.incrementViewer(mapOf("stream_id" to streamId))
            } catch (e: Exception) {}
        }
    }

    fun sendComment(text: String) {
        viewModelScope.launch {
            try {
                // The sent comment is not added to state here and appears once a poll returns it.
                val res = apiService.addComment(CommentRequest(0, text, null, streamId))
                if (!res.success) {
                    if (res.error?.contains("Giriş tələb olunur") == true) {
                        _events.emit(UiEvent.RequireLogin)
                    } else {
                        _events.emit(UiEvent.ShowToast(res.error ?: "Mesaj göndərilmədi"))
                    }
                }
            } catch (e: Exception) {
                if (e.message?.contains("Giriş tələb olunur") == true) {
                    _events.emit(UiEvent.RequireLogin)
                } else {
                    _events.emit(UiEvent.ShowToast("Bağlantı xətası"))
                }
            }
        }
    }

    fun sendLike(times: Int = 1) {
        viewModelScope.launch {
            try {
                val res = apiService.likeStream(mapOf("stream_id" to streamId, "times" to times))
                if (res.success) {
                    // With likeCount 10, sendLike(3) shows 13 until the next poll supplies the
                    // server count.
                    _uiState.update { it.copy(likeCount = it.likeCount + times) }
                } else {
                    if (res.message?.contains("Giriş tələb olunur") == true) {
                        _events.emit(UiEvent.RequireLogin)
                    } else {
                        _events.emit(UiEvent.ShowToast(res.message ?: "Bəyənmə göndərilmədi"))
                    }
                }
            } catch (e: Exception) {
                if (e.message?.contains("Giriş tələb olunur") == true) {
                    _events.emit(UiEvent.RequireLogin)
                } else {
                    _events.emit(UiEvent.ShowToast("Bağlantı xətası"))
                }
            }
        }
    }

    fun sendGift(gift: Gift) {
        viewModelScope.launch {
            try {
                val body = mapOf(
                    "stream_id" to streamId,
                    "gift" to gift.key,
                    "value" to gift.price
                )
                val res = apiService.sendGift(body)
                if (res.success) {
                    _events.emit(UiEvent.ShowToast("Hədiyyə göndərildi!"))
                } else {
                    // error is shown before message, and the fixed text is used only when both are
                    // null.
                    _events.emit(UiEvent.ShowToast(res.error ?: res.message ?: "Balansınız yetərli deyil"))
                }
            } catch (e: Exception) {
                _events.emit(UiEvent.ShowToast("Bağlantı xətası"))
            }
        }
    }

    fun shareStream() {
        viewModelScope.launch {
            // Only a toast is emitted. No request is made.
            _events.emit(UiEvent.ShowToast("Paylaşım linki kopyalandı"))
        }
    }

    fun reportStream(reason: String) {
        viewModelScope.launch {
            try {
                val res = apiService.report(mapOf(
                    "target_type" to "stream",
                    "target_id" to streamId,
                    "reason" to reason
                ))
                if (res.success) {
                    _events.emit(UiEvent.ShowToast("Şikayətiniz qəbul edildi"))
                } else {
                    // As in sendGift, error takes priority over message before the fixed fallback.
                    _events.emit(UiEvent.ShowToast(res.error ?: res.message ?: "Xəta baş verdi"))
                }
            } catch (e: Exception) {
                _events.emit(UiEvent.ShowToast("Bağlantı xətası"))
            }
        }
    }
}
