/*
 * Renders one search result cell by index: the item's type string picks a video tile or a user
 * row, built from the converted model, with clicks forwarded to the given callbacks.
 */
package com.example.dikdok.ui.search

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.example.dikdok.data.model.SearchItem
import com.example.dikdok.data.model.User
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.components.VideoGridItem

class SearchGridItemContent(
    private val items: List<SearchItem>,
    private val onVideoClick: (Video) -> Unit,
    private val onUserClick: (User) -> Unit,
    private val onFollowClick: (Int) -> Unit
) {
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Only the exact strings "video" and "user" render; any other type leaves the cell empty.
        if (item.type == "video") {
            val video = item.toVideo()
            // A failed conversion yields null and the cell shows nothing.
            if (video != null) {
                VideoGridItem(
                    video = video,
                    onClick = { onVideoClick(video) }
                )
            }
        } else if (item.type == "user") {
            val user = item.toUser()
            if (user != null) {
                UserItem(
                    user = user,
                    onClick = { onUserClick(user) },
                    onFollowClick = { onFollowClick(user.id) }
                )
            }
        }
    }
}
