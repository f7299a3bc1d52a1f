/*
 * Gson models for video comments: a fetched list, a new comment, and the answer to a like toggle.
 * The response types default every field, so a missing key never yields null lists or flags.
 */
package com.example.dikdok.data.model

import com.google.gson.annotations.SerializedName

/**
 * parentId is null for a top-level comment and holds the parent's id for a reply. userLiked comes
 * from the server as a number, not a Boolean.
 */
data class Comment(
    val id: Int = 0,
    @SerializedName("user_id") val userId: Int = 0,
    val username: String = "",
    @SerializedName("profile_picture") val profilePicture: String? = null,
    val comment: String = "",
    @SerializedName("parent_id") val parentId: Int? = null,
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("user_liked") val userLiked: Int = 0,
    @SerializedName("created_at") val createdAt: String? = null
)

/**
 * A reply sends the parent's id in parentId, and a top-level comment sends null.
 */
data class CommentRequest(
    @SerializedName("video_id") val videoId: Int,
    val comment: String,
    @SerializedName("parent_id") val parentId: Int?,
    // Set for a live stream's comment, which has no video (video_id 0).
    @SerializedName("stream_id") val streamId: String? = null
)

data class CommentResponse(
    val success: Boolean = false,
    val comments: List<Comment> = emptyList(),
    val error: String? = null
)

data class CommentLikeRequest(@SerializedName("comment_id") val commentId: Int)

/**
 * Carries the liked state and count after the toggle, so a caller can show them without fetching
 * the list again.
 */
data class CommentLikeResponse(
    val success: Boolean = false,
    val liked: Boolean = false,
    @SerializedName("likes_count") val likesCount: Int = 0,
    val error: String? = null
)
