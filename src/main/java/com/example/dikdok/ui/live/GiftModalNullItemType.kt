/*
 * A content-type function that returns null for every item it is given.
 */
package com.example.dikdok.ui.live

object GiftModalNullItemType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
