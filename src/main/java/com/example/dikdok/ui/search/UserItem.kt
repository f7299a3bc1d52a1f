/*
 * Draws one user search result as a full-width row: avatar, username with follower count, and a
 * follow button. The button's colour and label follow isFollowed. The row and the button take
 * separate callbacks.
 */
package com.example.dikdok.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.R
import com.example.dikdok.data.model.User
import com.example.dikdok.ui.components.UserAvatar
import com.example.dikdok.ui.theme.TikTokRed

/** One user as a full-width row: avatar, name, follower count and the follow button. */
@Composable
fun UserItem(user: User, onClick: () -> Unit, onFollowClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        UserAvatar(url = user.profilePicture, size = 48.dp)
        Column(Modifier.weight(1f)) {
            // The handle shows without the "@" that the profile header adds.
            Text(user.username, fontWeight = FontWeight.Bold)
            // The count is the plain integer, followed by a space and the localized label.
            Text("${user.followersCount} ${stringResource(R.string.followers)}", color = Color.Gray, fontSize = 12.sp)
        }
        Button(
            onClick = onFollowClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = if (user.isFollowed) Color.DarkGray else TikTokRed)
        ) {
            Text(if (user.isFollowed) "İzlənilir" else "İzlə", color = Color.White)
        }
    }
}
