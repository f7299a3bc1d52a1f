/*
 * Gson models for stories and a per-user grouping of them. Stories arrive as a flat list in
 * StoryResponse, and StoryGroup holds one user's share of that list.
 */
package com.example.dikdok.data.model

import com.google.gson.annotations.SerializedName

/**
 * mediaType reads as "image" when the server leaves the key out.
 */
data class Story(
    val id: Int = 0,
    @SerializedName("user_id") val userId: Int = 0,
    val username: String = "",
    @SerializedName("profile_picture") val profilePicture: String? = null,
    @SerializedName("media_path") val mediaPath: String? = null,
    @SerializedName("media_type") val mediaType: String = "image",
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("views_count") val viewsCount: Int = 0
)

/**
 * A failed or empty answer leaves stories as an empty list, not null.
 */
data class StoryResponse(
    val success: Boolean = false,
    val stories: List<Story> = emptyList(),
    val error: String? = null
)

/** One user's stories, in the order the server sent them: one ring in the stories row. */
data class StoryGroup(
    val userId: Int,
    val username: String,
    val profilePicture: String?,
    val stories: List<Story>
)
