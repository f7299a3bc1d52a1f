/*
 * Gson models for user profiles, account answers and the follow request. Counts default to 0 and
 * isFollowed to false when a key is missing.
 */
package com.example.dikdok.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key about fills bio. The first and last names and the picture stay null when absent.
 */
data class User(
    val id: Int = 0,
    val username: String = "",
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("about") val bio: String? = null,
    @SerializedName("profile_picture") val profilePicture: String? = null,
    @SerializedName("followers_count") val followersCount: Int = 0,
    @SerializedName("following_count") val followingCount: Int = 0,
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("is_followed") val isFollowed: Boolean = false
)

/**
 * user is nullable even when success is true, so AccountRepository counts an answer as good only
 * when it has both.
 */
data class AccountResponse(
    val success: Boolean = false,
    val user: User? = null,
    val error: String? = null
)

/** The profile endpoint answers with the user (when get_user=1) and one page of the tab's videos. */
data class ProfileResponse(
    val success: Boolean = false,
    val user: User? = null,
    val videos: List<Video>? = null,
    @SerializedName("has_more") val hasMore: Boolean = false,
    val error: String? = null
)

/**
 * Sent by AccountRepository.toggleFollow; the JSON body is just the user_id of the target.
 */
data class FollowRequest(@SerializedName("user_id") val userId: Int)

/** api/settings.php: the switches of the settings screen and the profile fields. */
data class UserSettings(
    val success: Boolean = false,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    val about: String? = null,
    @SerializedName("private_account") val privateAccount: Boolean = false,
    @SerializedName("push_notifications") val pushNotifications: Boolean = true,
    @SerializedName("dark_mode") val darkMode: Boolean = false,
    val error: String? = null
)
