/*
 * Gson models for live streams: the list of live streams, starting a stream, the gift catalogue,
 * and the sync answer with counts, new comments, events and the pause and end flags. Defaults on
 * the response types keep lists empty rather than null when a key is missing.
 */
package com.example.dikdok.data.model

import com.google.gson.annotations.SerializedName

/**
 * Two ids: id is a number, and streamId is a string, the one that CommentRequest.streamId carries.
 */
data class LiveStream(
    val id: Int = 0,
    @SerializedName("stream_id") val streamId: String = "",
    @SerializedName("user_id") val userId: Int = 0,
    val username: String? = null,
    @SerializedName("profile_picture") val profilePicture: String? = null,
    val title: String = "",
    @SerializedName("stream_url") val streamUrl: String? = null,
    @SerializedName("viewer_count") val viewerCount: Int = 0
)

data class LiveResponse(
    val success: Boolean = false,
    val streams: List<LiveStream> = emptyList(),
    val error: String? = null
)

data class StartLiveRequest(val title: String)

/**
 * A successful start returns both ids for the new stream; on failure they keep their defaults, 0
 * and "".
 */
data class StartLiveResponse(
    val success: Boolean = false,
    @SerializedName("live_id") val liveId: Int = 0,
    @SerializedName("stream_id") val streamId: String = "",
    val error: String? = null
)

/**
 * key identifies the gift, and price is a whole number.
 */
data class Gift(
    val key: String = "",
    val title: String = "",
    val price: Int = 0
)

data class GiftResponse(
    val success: Boolean = false,
    val gifts: List<Gift> = emptyList()
)

data class LiveComment(
    val id: Int = 0,
    val username: String = "",
    val comment: String = ""
)

/** A gift or a like burst seen in the stream; timestamp (ms) is the gift cursor. */
data class StreamEvent(
    val type: String = "",
    val username: String = "",
    val gift: String? = null,
    val timestamp: Long = 0
)

/**
 * One sync answer carries the current viewer and like counts, lists of comments and events, and
 * two state flags. A missing ended key reads as false, so the stream counts as still running.
 */
data class StreamSyncResponse(
    val success: Boolean = false,
    @SerializedName("viewer_count") val viewerCount: Int = 0,
    @SerializedName("like_count") val likeCount: Int = 0,
    val comments: List<LiveComment> = emptyList(),
    val events: List<StreamEvent> = emptyList(),
    @SerializedName("is_paused") val isPaused: Boolean = false,
    val ended: Boolean = false,
    val error: String? = null
)
