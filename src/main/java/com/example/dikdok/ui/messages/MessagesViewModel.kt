package com.example.dikdok.ui.messages

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.model.Conversation
import com.example.dikdok.data.model.Message
import com.example.dikdok.data.model.Notification
import com.example.dikdok.data.repository.MessageRepository
import com.example.dikdok.util.UiEvent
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
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The inbox (conversations, notifications) and, on the chat route, the thread with one user. */
class MessagesViewModel @Inject constructor(
    private val repository: MessageRepository
) : ViewModel() {

    private val _conversations = MutableStateFlow<List<Conversation>>(emptyList())
    val conversations: StateFlow<List<Conversation>> = _conversations.asStateFlow()

    private val _notifications = MutableStateFlow<List<Notification>>(emptyList())
    val notifications: StateFlow<List<Notification>> = _notifications.asStateFlow()

    private val _messages = MutableStateFlow<List<Message>>(emptyList())
    val messages: StateFlow<List<Message>> = _messages.asStateFlow()

    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    // Set by openChat: polling then follows this thread instead of the inbox.
    private var chatUserId: Int? = null
    private var pollingJob: Job? = null

    fun reload() {
        viewModelScope.launch {
            fetchConversations()
            fetchNotifications()
        }
    }

    fun loadNotifications() {
        viewModelScope.launch { fetchNotifications() }
    }

    fun openChat(userId: Int) {
        if (chatUserId != userId) _messages.value = emptyList()
        chatUserId = userId
        viewModelScope.launch { fetchNewMessages(userId) }
    }

    fun sendMessage(userId: Int, text: String) {
        val message = text.trim()
        if (message.isEmpty()) return
        viewModelScope.launch {
            repository.sendMessage(userId, message)
                .onSuccess { if (userId == chatUserId) fetchNewMessages(userId) }
                .onFailure { fail(it, toast = true) }
        }
    }

    /** Inbox: reloads both lists now and every few seconds; chat: asks for the thread's new messages. */
    fun startPolling() {
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            while (isActive) {
                val userId = chatUserId
                if (userId == null) {
                    fetchConversations()
                    fetchNotifications()
                    delay(POLL_MS)
                } else {
                    // openChat has just loaded the thread, so the chat waits first.
                    delay(POLL_MS)
                    fetchNewMessages(userId)
                }
            }
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    private suspend fun fetchConversations() {
        repository.getConversations()
            .onSuccess { _conversations.value = it.conversations }
            .onFailure { fail(it, toast = false) }
    }

    private suspend fun fetchNotifications() {
        repository.getNotifications()
            .onSuccess { _notifications.value = it.notifications }
            .onFailure { fail(it, toast = false) }
    }

    // Only what is newer than the last message held is asked for; a poll and a send may overlap,
    // so ids already held are dropped again on arrival.
    private suspend fun fetchNewMessages(userId: Int) {
        val lastId = _messages.value.lastOrNull()?.id
        repository.getChatMessages(userId, afterId = lastId)
            .onSuccess { response ->
                if (userId != chatUserId) return@onSuccess
                _messages.update { old ->
                    val newest = old.lastOrNull()?.id ?: Int.MIN_VALUE
                    old + response.messages.filter { it.id > newest }
                }
            }
            .onFailure { fail(it, toast = false) }
    }

    // Background loads stay quiet (they repeat every few seconds); only a refused session and
    // the user's own sends are shown.
    private suspend fun fail(e: Throwable, toast: Boolean) {
        when {
            e.message == LOGIN_REQUIRED -> _events.emit(UiEvent.RequireLogin)
            toast -> _events.emit(UiEvent.ShowToast(e.message ?: "Xəta baş verdi"))
            else -> Log.w("Dikdok", "messages: ${e.message}")
        }
    }

    private companion object {
        const val POLL_MS = 4000L
        const val LOGIN_REQUIRED = "Giriş tələb olunur"
    }
}
