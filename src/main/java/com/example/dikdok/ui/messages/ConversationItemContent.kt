/*
 * Draws one row of a lazy conversation list by index, passing the row's other id and username to
 * the click callback.
 */
package com.example.dikdok.ui.messages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.dikdok.data.model.Conversation

class ConversationItemContent(
    private val items: List<Conversation>,
    private val onConversationClick: (Int, String) -> Unit,
) {
    @Composable
    operator fun
            LazyItemScope.invoke(index: Int) {
        // Indexes items directly, so the list's item count must match items.size or this throws.
        val conversation = items[index]
        ConversationItem(
            conversation = conversation,
            onClick = { onConversationClick(conversation.otherId, conversation.username) }
        )
    }
}
