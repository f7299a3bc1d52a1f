package com.example.dikdok.ui.messages

import com.example.dikdok.data.model.Conversation

// Default content-type lambda for the conversation list: every item maps to null.
object ConversationItemNoContentType : Function1<Conversation, Any?> {
    /**
     * Stateless singleton, so one shared instance serves every conversation list.
     */
    override operator fun invoke(item: Conversation): Any? = null
}
