/*
 * Loads the user's saved videos once, through the repository, into VideoListViewModel state.
 */
package com.example.dikdok.ui.content

import com.example.dikdok.data.repository.VideoRepository
import javax.inject.Inject

class SavedVideosViewModel @Inject constructor(
    repository: VideoRepository
) : VideoListViewModel({ repository.getSavedVideos() })
