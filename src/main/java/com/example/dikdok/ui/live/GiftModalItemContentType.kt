/*
 * Turns a list index into the content type of the item at that index.
 */
package com.example.dikdok.ui.live

class GiftModalItemContentType(
    private val contentType: (item: Any) -> Any?,
    private val list: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(list[index])
}
