/*
 * Adapts a per-item content-type lambda into an index-based lookup over a fixed item list.
 */
package com.example.dikdok.ui.search

import com.example.dikdok.data.model.SearchItem

class IndexedItemContentType(
    private val contentType: (SearchItem) -> Any?,
    private val items: List<SearchItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
