/*
 * Account endpoints wrapped as Result values. Each method goes through apiCall, where an exception
 * or a false success flag becomes a failure carrying the server's text. Calls that answer with a
 * BaseResponse share base, which also falls back to the message field.
 */
package com.example.dikdok.data.repository

import javax.inject.Inject
import com.example.dikdok.data.model.BaseResponse
import com.example.dikdok.data.model.FollowRequest
import com.example.dikdok.data.model.User
import com.example.dikdok.data.model.UserSettings
import com.example.dikdok.data.remote.ApiService

class AccountRepository @Inject constructor(private val apiService: ApiService) {

    /**
     * The success check also requires a user, so the !! in map never meets null.
     */
    suspend fun getUserProfile(): Result<User> =
        apiCall({ it.success && it.user != null }, { it.error }) { apiService.getUserProfile() }
            .map { it.user!! }

    suspend fun getOtherUserProfile(username: String): Result<User> =
        apiCall({ it.success && it.user != null }, { it.error }) { apiService.getOtherUserProfile(username) }
            .map { it.user!! }

    suspend fun toggleFollow(userId: Int): Result<BaseResponse> =
        base { apiService.toggleFollow(FollowRequest(userId)) }

    suspend fun blockUser(userId: Int): Result<BaseResponse> =
        base { apiService.blockUser(mapOf("user_id" to userId)) }

    /**
     * The suggestions come back as search items. Items without a username are dropped by toUser,
     * so the list can be shorter than the answer.
     */
    suspend fun getSuggestedUsers(): Result<List<User>> =
        apiCall({ it.success }, { it.error }) { apiService.getSuggestedUsers() }
            .map { response -> response.items.mapNotNull { it.toUser() } }

    suspend fun getSettings(): Result<UserSettings> =
        apiCall({ it.success }, { it.error }) { apiService.getSettings() }

    suspend fun updateSettings(fields: Map<String, String>): Result<BaseResponse> =
        base { apiService.updateSettings(fields) }

    suspend fun updateProfile(firstName: String, lastName: String, bio: String): Result<BaseResponse> =
        base { apiService.updateProfile(firstName, lastName, bio) }
}

/**
 * The failure text comes from error, then from message, and if both are null it falls back to
 * apiCall's own default.
 */
internal suspend fun base(call: suspend () -> BaseResponse): Result<BaseResponse> =
    apiCall({ it.success }, { it.error ?: it.message }, call)
