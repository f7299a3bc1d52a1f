/*
 * Row composables for the inbox lists. A conversation shows an avatar, the username, a one-line
 * preview and an unread badge, and a notification shows a placeholder avatar with sender, text and
 * time. Both go through the private InboxRow, which makes the whole full-width row clickable and
 * spaces its children 12 dp apart, centred vertically.
 */
package com.example.dikdok.ui.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.data.model.Conversation
import com.example.dikdok.data.model.Notification
import com.example.dikdok.ui.components.UserAvatar
import com.example.dikdok.ui.theme.TikTokRed

@Composable
fun ConversationItem(conversation: Conversation, onClick: () -> Unit) {
    InboxRow(onClick) {
        UserAvatar(url = conversation.profilePicture, size = 52.dp)
        // weight(1f) gives the text column the width left after the avatar and badge, so a long
        // preview is cut with an ellipsis instead of pushing the badge off the row.
        Column(Modifier.weight(1f)) {
            Text(conversation.username, fontWeight = FontWeight.Bold)
            // A null lastMessage is shown as empty text.
            Text(
                conversation.lastMessage.orEmpty(),
                color = Color.Gray,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The badge appears only for a positive count; zero or a negative value shows no badge.
        if (conversation.unreadCount > 0) {
            Text(
                conversation.unreadCount.toString(),
                modifier = Modifier.background(TikTokRed, CircleShape).padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}

@Composable
fun NotificationItem(notification: Notification, onClick: () -> Unit) {
    InboxRow(onClick) {
        // Notifications carry no picture, so the avatar shows its placeholder.
        UserAvatar(url = null, size = 44.dp)
        Column(Modifier.weight(1f)) {
            // The sender and time lines are left out when null, so a notification may show only
            // its text, and a null text falls back to empty.
            notification.fromUsername?.let { Text(it, fontWeight = FontWeight.Bold) }
            Text(notification.text.orEmpty(), fontSize = 13.sp)
            notification.createdAt?.let { Text(it, color = Color.Gray, fontSize = 11.sp) }
        }
    }
}

@Composable
private fun InboxRow(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        content = content
    )
}
