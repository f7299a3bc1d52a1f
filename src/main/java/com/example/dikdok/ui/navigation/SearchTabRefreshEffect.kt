package com.example.dikdok.ui.navigation

import androidx.compose.runtime.State
import com.example.dikdok.ui.search.SearchViewModel

/** Re-selects the current Search tab when the refresh trigger points at the Search route. */
internal fun searchTabRefreshEffect(viewModel: SearchViewModel, refreshTrigger: State<String>) {
    if (refreshTrigger.value == Screen.Search.route) {
        // Re-selecting the tab that is already selected keeps the tab unchanged and lets it
        // reload.
        viewModel.onTabSelected(viewModel.uiState.value.selectedTab)
    }
}
