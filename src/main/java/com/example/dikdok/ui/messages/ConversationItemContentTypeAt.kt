/*
 * Adapts a per-conversation content-type function to the index-based form a lazy list uses, by
 * looking up items[index] first.
 */
package com.example.dikdok.ui.messages

import com.example.dikdok.data.model.Conversation

class ConversationItemContentTypeAt(
    private val contentType: (Conversation) -> Any?,
    private val items: List<Conversation>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
