/*
 * Fetches stories, and records a view of one story or toggles a like on it. The two writes send
 * the id as a one-entry map under "story_id" through base; the fetch goes through apiCall.
 */
package com.example.dikdok.data.repository

import javax.inject.Inject
import com.example.dikdok.data.model.BaseResponse
import com.example.dikdok.data.model.StoryResponse
import com.example.dikdok.data.remote.ApiService

class StoryRepository @Inject constructor(private val apiService: ApiService) {

    suspend fun getStories(): Result<StoryResponse> =
        apiCall({ it.success }, { it.error }) { apiService.getStories() }

    suspend fun trackStoryView(storyId: Int): Result<BaseResponse> =
        base { apiService.trackStoryView(mapOf("story_id" to storyId)) }

    suspend fun toggleStoryLike(storyId: Int): Result<BaseResponse> =
        base { apiService.toggleStoryLike(mapOf("story_id" to storyId)) }
}
