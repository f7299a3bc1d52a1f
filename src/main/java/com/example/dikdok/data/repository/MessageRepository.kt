/*
 * Gives the messaging screens Result-wrapped access to conversations, notifications and per-user
 * chat threads, and sends new messages. Each call hands apiCall the response's success flag as the
 * check and its error field as the failure text.
 */
package com.example.dikdok.data.repository

import javax.inject.Inject
import com.example.dikdok.data.model.ConversationResponse
import com.example.dikdok.data.model.MessageRequest
import com.example.dikdok.data.model.MessageResponse
import com.example.dikdok.data.model.NotificationResponse
import com.example.dikdok.data.remote.ApiService

class MessageRepository @Inject constructor(private val apiService: ApiService) {

    suspend fun getConversations(): Result<ConversationResponse> =
        apiCall({ it.success }, { it.error }) { apiService.getConversations() }

    suspend fun getNotifications(): Result<NotificationResponse> =
        apiCall({ it.success }, { it.error }) { apiService.getNotifications() }

    /** The thread with one user; with afterId, only the messages newer than that id. */
    suspend fun getChatMessages(userId: Int, afterId: Int? = null): Result<MessageResponse> =
        apiCall({ it.success }, { it.error }) { apiService.getChatMessages(userId, afterId) }

    /**
     * Sends text to receiverId inside a MessageRequest. The reply comes back as a MessageResponse,
     * the same type the thread fetch returns.
     */
    suspend fun sendMessage(receiverId: Int, text: String): Result<MessageResponse> =
        apiCall({ it.success }, { it.error }) { apiService.sendMessage(MessageRequest(receiverId, text)) }
}
