/*
 * Turns a per-item key lambda into an index lookup, so grid keys follow items.
 */
package com.example.dikdok.ui.search

import com.example.dikdok.data.model.SearchItem

class IndexedItemKey(
    private val key: (SearchItem) -> Any?,
    private val items: List<SearchItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
