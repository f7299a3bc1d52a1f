/*
 * Draws one row of a lazy notification list by index and hands the whole notification to the click
 * callback.
 */
package com.example.dikdok.ui.messages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.dikdok.data.model.Notification

class NotificationItemContent(
    private val items: List<Notification>,
    private val onItemClick: (Notification) -> Unit,
) {
    @Composable
    operator fun
            LazyItemScope.invoke(index: Int) {
        // Indexes items directly, so the list's item count must equal items.size.
        val notification = items[index]
        NotificationItem(
            notification = notification,
            onClick = {
                onItemClick(notification)
            }
        )
    }
}
