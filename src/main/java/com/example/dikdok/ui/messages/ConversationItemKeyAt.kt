/*
 * Turns a per-conversation key function into an index-to-key function by reading items[index]
 * first.
 */
package com.example.dikdok.ui.messages

import com.example.dikdok.data.model.Conversation

class ConversationItemKeyAt(
    private val key: (Conversation) -> Any,
    private val items: List<Conversation>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
