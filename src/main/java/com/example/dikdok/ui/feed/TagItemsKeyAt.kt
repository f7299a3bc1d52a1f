/*
 * Turns a per-tag key function into an index lookup over the held list.
 */
package com.example.dikdok.ui.feed

import com.example.dikdok.data.model.Tag

private class TagItemsKeyAt(
    private val key: (Tag) -> Any,
    private val items: List<Tag>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
