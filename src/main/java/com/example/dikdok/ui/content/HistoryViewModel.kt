/*
 * Loads the user's history once, through the repository, into VideoListViewModel state.
 */
package com.example.dikdok.ui.content

import com.example.dikdok.data.repository.VideoRepository
import javax.inject.Inject

class HistoryViewModel @Inject constructor(
    repository: VideoRepository
) : VideoListViewModel({ repository.getHistory() })
