package com.example.dikdok.data.model

import com.google.gson.annotations.SerializedName

/** One search result: a video (type "video") or a user (type "user"), in one flat JSON shape. */
data class SearchItem(
    val type: String = "",
    val id: Int = 0,
    @SerializedName("user_id") val userIdField: Int? = null,
    val username: String? = null,
    @SerializedName("profile_picture") val profilePicture: String? = null,
    val title: String? = null,
    val slug: String? = null,
    @SerializedName("video_path") val videoPath: String? = null,
    @SerializedName("thumbnail_path") val thumbnailPath: String? = null,
    val views: Int = 0,
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("followers_count") val followersCount: Int = 0,
    @SerializedName("is_followed") val isFollowed: Boolean? = null
) {
    // A video without a slug can't be opened, so it is not turned into one.
    fun toVideo(): Video? = slug?.let {
        Video(
            id = id, slug = it, userId = userIdField ?: 0, username = username.orEmpty(),
            profilePicture = profilePicture, title = title.orEmpty(), videoPath = videoPath,
            thumbnailPath = thumbnailPath, views = views, likesCount = likesCount
        )
    }

    fun toUser(): User? = username?.let {
        User(
            id = userIdField ?: id, username = it, profilePicture = profilePicture,
            followersCount = followersCount, isFollowed = isFollowed ?: false
        )
    }
}

data class SearchResponse(
    val success: Boolean = false,
    val items: List<SearchItem> = emptyList(),
    val error: String? = null
)
