package com.example.dikdok.ui.messages

import com.example.dikdok.data.model.Notification

// Default content-type lambda for the notification list: every item maps to null.
object NotificationItemNoContentType : Function1<Notification, Any?> {
    /**
     * Stateless singleton, so one shared instance serves every notification list.
     */
    override operator fun invoke(item: Notification): Any? = null
}
