/*
 * Draws the header shared by the own profile and another user's profile from a single User:
 * avatar, handle, optional full name and bio, then three counts. A name or bio that is missing or
 * blank is left out instead of being shown empty.
 */
package com.example.dikdok.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.R
import com.example.dikdok.data.model.User
import com.example.dikdok.ui.components.UserAvatar

/** Avatar, names, bio and the three counts: the top of both the own and another user's profile. */
@Composable
fun ProfileHeader(user: User) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The avatar is 96 dp here, twice the 48 dp used in the search list's user rows.
        UserAvatar(user.profilePicture, 96.dp)
        Spacer(Modifier.height(8.dp))
        Text("@${user.username}", fontWeight = FontWeight.Bold, fontSize = 18.sp)
        // Nulls and blank parts are dropped before joining: a first name "Ada" with a null last
        // name gives "Ada", and two blank parts give "", which hides the line.
        val fullName = listOfNotNull(user.firstName, user.lastName).filter { it.isNotBlank() }.joinToString(" ")
        if (fullName.isNotEmpty()) Text(fullName)
        if (!user.bio.isNullOrBlank()) Text(user.bio, color = Color.Gray, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        // SpaceEvenly gives the three counts equal gaps across the full width.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            ProfileCount(user.followersCount, stringResource(R.string.followers))
            ProfileCount(user.followingCount, stringResource(R.string.following))
            ProfileCount(user.likesCount, stringResource(R.string.likes))
        }
    }
}

@Composable
private fun ProfileCount(count: Int, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The count is printed as the plain integer, so 15000 shows as "15000", not shortened.
        Text(count.toString(), fontWeight = FontWeight.Bold, fontSize = 16.sp)
        Text(label, color = Color.Gray, fontSize = 12.sp)
    }
}
