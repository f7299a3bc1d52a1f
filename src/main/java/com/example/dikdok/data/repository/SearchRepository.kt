package com.example.dikdok.data.repository

import javax.inject.Inject
import com.example.dikdok.data.model.SearchResponse
import com.example.dikdok.data.remote.ApiService

class SearchRepository @Inject constructor(private val apiService: ApiService) {

    /** Maps a tab of the search screen ("Results", "Users", "Trend", "New") to the API's tab and sort. */
    suspend fun search(query: String, tab: String): Result<SearchResponse> {
        val (apiTab, sortBy) = when (tab) {
            "Users" -> "users" to "relevance"
            "Trend" -> "videos" to "popular"
            "New" -> "videos" to "newest"
            else -> "videos" to "relevance"
        }
        return apiCall({ it.success }, { it.error }) {
            apiService.search(query, apiTab, filterType = "all", sortBy = sortBy, limit = 30, offset = 0)
        }
    }
}
