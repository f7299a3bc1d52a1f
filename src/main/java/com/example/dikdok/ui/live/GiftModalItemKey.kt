/*
 * Turns a list index into the key computed for the item at that index.
 */
package com.example.dikdok.ui.live

class GiftModalItemKey(
    private val key: (item: Any) -> Any,
    private val list: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(list[index])
}
