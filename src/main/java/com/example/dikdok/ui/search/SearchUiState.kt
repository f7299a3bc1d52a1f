/*
 * Holds the search screen state; defaults describe an idle screen with an empty query, the first
 * tab and no results.
 */
package com.example.dikdok.ui.search

import com.example.dikdok.data.model.SearchItem

data class SearchUiState(
    val query: String = "",
    val selectedTab: Int = 0,
    val results: List<SearchItem> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
