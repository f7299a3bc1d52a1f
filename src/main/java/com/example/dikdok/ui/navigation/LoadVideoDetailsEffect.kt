/*
 * Passes slug, id, userId and feed, any of which may be null, unchanged to the video detail view
 * model's loader.
 */
package com.example.dikdok.ui.navigation

import com.example.dikdok.ui.video.VideoDetailViewModel

fun loadVideoDetailsEffect(videoViewModel: VideoDetailViewModel, slug: String?, id: Int?, userId: Int?, feed: String?) {
    videoViewModel.loadVideoDetails(slug, id, userId, feed)
}
