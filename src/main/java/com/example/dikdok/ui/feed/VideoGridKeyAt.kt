/*
 * Turns a per-video key function into an index lookup over the held list.
 */
package com.example.dikdok.ui.feed

import com.example.dikdok.data.model.Video

private class VideoGridKeyAt(
    private val key: (Video) -> Any,
    private val items: List<Video>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
