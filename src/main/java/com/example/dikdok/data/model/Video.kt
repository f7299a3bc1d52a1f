/*
 * Gson models for videos and the actions on them: feed pages, a single video, likes, saves, view
 * tracking, tags and playlists. Defaults fill any missing key, so a video without a slug reads as
 * "". SearchItem.toVideo avoids that case by building no Video at all.
 */
package com.example.dikdok.data.model

import com.google.gson.annotations.SerializedName

/**
 * allowComments defaults to true, so a video whose answer lacks the key is treated as open to
 * comments. Every other flag defaults to false.
 */
data class Video(
    val id: Int = 0,
    val slug: String = "",
    @SerializedName("user_id") val userId: Int = 0,
    val username: String = "",
    @SerializedName("profile_picture") val profilePicture: String? = null,
    val title: String = "",
    val description: String? = null,
    val hashtags: String? = null,
    @SerializedName("video_path") val videoPath: String? = null,
    @SerializedName("preferred_video_path") val preferredVideoPath: String? = null,
    @SerializedName("thumbnail_path") val thumbnailPath: String? = null,
    val views: Int = 0,
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("comments_count") val commentsCount: Int = 0,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("is_saved") val isSaved: Boolean = false,
    @SerializedName("is_followed") val isFollowed: Boolean = false,
    @SerializedName("is_pinned") val isPinned: Boolean = false,
    @SerializedName("allow_comments") val allowComments: Boolean = true
)

/**
 * Unlike most response lists here, videos is nullable, so callers have to handle null as well as
 * empty. hasMore says whether another page exists.
 */
data class VideoResponse(
    val success: Boolean = false,
    val videos: List<Video>? = null,
    @SerializedName("has_more") val hasMore: Boolean = false,
    val message: String? = null,
    val error: String? = null
)

data class VideoDetailsResponse(
    val success: Boolean = false,
    val video: Video? = null,
    val error: String? = null
)

/**
 * Like CommentLikeResponse, it returns the state and count after the toggle.
 */
data class LikeResponse(
    val success: Boolean = false,
    val liked: Boolean = false,
    @SerializedName("likes_count") val likesCount: Int = 0,
    val error: String? = null
)

/**
 * The same body serves to save and to unsave; SaveResponse.saved reports the resulting state.
 */
data class SaveRequest(@SerializedName("video_id") val videoId: Int)

data class SaveResponse(
    val success: Boolean = false,
    val saved: Boolean = false,
    val error: String? = null
)

/**
 * All four fields are required and have no defaults; watchTime is a whole number.
 */
data class TrackViewRequest(
    @SerializedName("video_id") val videoId: Int,
    @SerializedName("watch_time") val watchTime: Int,
    val completed: Boolean,
    val skipped: Boolean
)

/**
 * A hashtag and its count of uses.
 */
data class Tag(
    val tag: String = "",
    val count: Int = 0
)

data class TagResponse(
    val success: Boolean = false,
    val tags: List<Tag> = emptyList()
)

data class Playlist(
    val id: Int = 0,
    val name: String = "",
    @SerializedName("videos_count") val videosCount: Int = 0
)

data class PlaylistResponse(
    val success: Boolean = false,
    val playlists: List<Playlist> = emptyList(),
    val error: String? = null
)
