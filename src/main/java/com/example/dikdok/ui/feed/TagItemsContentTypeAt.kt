/*
 * Adapts a per-tag content type function to the index-based form that lazy lists call.
 */
package com.example.dikdok.ui.feed

import com.example.dikdok.data.model.Tag

private class TagItemsContentTypeAt(
    private val contentType: (Tag) -> Any?,
    private val items: List<Tag>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
