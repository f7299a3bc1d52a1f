package com.example.dikdok.ui.navigation

import androidx.compose.runtime.State
import com.example.dikdok.ui.feed.FeedViewModel

/**
 * Any other trigger value leaves the current feed without a refresh.
 */
fun feedRefreshEffect(viewModel: FeedViewModel, refreshTrigger: State<String>) {
    // Refresh only when the trigger targets the feed route
    if (refreshTrigger.value == Screen.Feed.route) {
        viewModel.refresh()
    }
}
