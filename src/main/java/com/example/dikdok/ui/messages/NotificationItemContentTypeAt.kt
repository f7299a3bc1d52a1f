/*
 * Adapts a per-notification content-type function to the index-based form a lazy list uses, via
 * items[index].
 */
package com.example.dikdok.ui.messages

import com.example.dikdok.data.model.Notification

class NotificationItemContentTypeAt(
    private val contentType: (Notification) -> Any?,
    private val items: List<Notification>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
