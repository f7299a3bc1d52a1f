/*
 * Looks up the video at a grid index and returns the given function's content type for it.
 */
package com.example.dikdok.ui.feed

import com.example.dikdok.data.model.Video

private class VideoGridContentTypeAt(
    private val contentType: (Video) -> Any?,
    private val items: List<Video>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
