/*
 * Turns a per-notification key function into an index-to-key function by reading items[index]
 * first.
 */
package com.example.dikdok.ui.messages

import com.example.dikdok.data.model.Notification

class NotificationItemKeyAt(
    private val key: (Notification) -> Any,
    private val items: List<Notification>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
