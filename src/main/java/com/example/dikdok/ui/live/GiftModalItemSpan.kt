/*
 * Adapts a span function that takes an item into the index-based span callback a lazy grid
 * expects, by looking up the item in list. An index outside list throws.
 */
package com.example.dikdok.ui.live

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GiftModalItemSpan(
    private val span: (scope: LazyGridItemSpanScope, item: Any) -> GridItemSpan,
    private val list: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, list[index])
    }
}
