/*
 * Draws one clickable video thumbnail for a grid, with a badge when the video is pinned and a
 * bottom strip holding the title, view count and like count. The image is cropped to fill the 9:16
 * cell. The strip's gradient keeps the white text readable over any frame.
 */
package com.example.dikdok.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.dikdok.data.model.Video
import com.example.dikdok.util.toFullUrl

/** One 9:16 cell of a video grid. */
@Composable
fun VideoGridItem(video: Video, onClick: () -> Unit) {
    // With full width and a 9:16 ratio, the height follows the column width: a cell 180.dp wide is
    // 320.dp tall. The dark background shows while the thumbnail loads or if it fails.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(9f / 16f)
            .background(Color(0xFF1C1C1C))
            .clickable(onClick = onClick)
    ) {
        // The title doubles as the content description, so screen readers announce it for the
        // image.
        AsyncImage(
            model = video.thumbnailPath.toFullUrl(),
            contentDescription = video.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The badge sits in the top-left corner on a translucent black rounded box, and its
        // contents come from VideoGridItemSingletons.
        if (video.isPinned) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp)
                    .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
            ) {
                VideoGridItemSingletons.pinnedBadge()
            }
        }
        // The gradient runs from transparent at the top of the strip to 70% black at its bottom,
        // so it darkens only the area behind the text.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))))
                .padding(6.dp)
        ) {
            // The title is limited to one line; longer titles end with an ellipsis so the counts
            // row stays in place.
            Text(
                text = video.title,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The icons have null descriptions, so only the numbers are announced. Counts are
            // shown raw through toString, so 12500 views reads as 12500.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.PlayArrow, contentDescription = null, tint = Color.White, modifier = Modifier.size(12.dp))
                Text(text = video.views.toString(), color = Color.White, fontSize = 10.sp)
                // The 8.dp spacer separates the views pair from the likes pair.
                Spacer(modifier = Modifier.width(8.dp))
                Icon(Icons.Default.Favorite, contentDescription = null, tint = Color.White, modifier = Modifier.size(12.dp))
                Text(text = video.likesCount.toString(), color = Color.White, fontSize = 10.sp)
            }
        }
    }
}
