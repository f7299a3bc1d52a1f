/*
 * Gson models for direct messages and notifications: conversation summaries, a message thread,
 * sending a message, and the notification list. Response types default each list to empty and each
 * flag or count to zero.
 */
package com.example.dikdok.data.model

import com.google.gson.annotations.SerializedName

/**
 * A conversation is identified by the other user's id, otherId; unreadCount is a plain count that
 * defaults to 0.
 */
data class Conversation(
    @SerializedName("other_id") val otherId: Int = 0,
    val username: String = "",
    @SerializedName("profile_picture") val profilePicture: String? = null,
    @SerializedName("last_message") val lastMessage: String? = null,
    @SerializedName("unread_count") val unreadCount: Int = 0
)

data class ConversationResponse(
    val success: Boolean = false,
    val conversations: List<Conversation> = emptyList(),
    val error: String? = null
)

/**
 * Apart from id and type, every field is nullable, so a notification may carry a video, a user or
 * a slug, or none of them.
 */
data class Notification(
    val id: Int = 0,
    val type: String = "",
    val text: String? = null,
    val slug: String? = null,
    @SerializedName("video_id") val videoId: Int? = null,
    @SerializedName("from_user_id") val fromUserId: Int? = null,
    @SerializedName("from_username") val fromUsername: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)

data class NotificationResponse(
    val success: Boolean = false,
    val notifications: List<Notification> = emptyList(),
    val error: String? = null
)

data class Message(
    val id: Int = 0,
    @SerializedName("sender_id") val senderId: Int = 0,
    @SerializedName("receiver_id") val receiverId: Int = 0,
    val message: String = "",
    @SerializedName("created_at") val createdAt: String? = null
)

/**
 * The sender is not in the request; only the receiver and the text are sent.
 */
data class MessageRequest(
    @SerializedName("receiver_id") val receiverId: Int,
    val message: String
)

/**
 * Besides the thread, it carries an unread count that defaults to 0 when the key is missing.
 */
data class MessageResponse(
    val success: Boolean = false,
    val messages: List<Message> = emptyList(),
    @SerializedName("unread_count") val unreadCount: Int = 0,
    val error: String? = null
)
