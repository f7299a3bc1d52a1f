/*
 * Adapts a per-item span lambda to the index-based span signature that lazy grids call.
 */
package com.example.dikdok.ui.search

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.example.dikdok.data.model.SearchItem

class IndexedItemSpan(
    private val span: (LazyGridItemSpanScope, SearchItem) -> GridItemSpan,
    private val items: List<SearchItem>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * The index must lie within items; the scope passes through unchanged so span can use its line
     * limits.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
