package com.example.dikdok.ui.messages

import com.example.dikdok.data.model.Conversation

// Default per-item lambda for the conversation list: every item maps to null.
object ConversationItemNoKey : Function1<Conversation, Any?> {
    /**
     * Stateless singleton, so one shared instance serves every conversation list.
     */
    override operator fun invoke(item: Conversation): Any? = null
}
