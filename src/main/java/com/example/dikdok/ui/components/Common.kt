/*
 * Draws a round avatar from a user picture URL with Coil's SubcomposeAsyncImage, using
 * placeholders from CommonSingletons while the image loads and when it fails.
 */
package com.example.dikdok.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.SubcomposeAsyncImage
import com.example.dikdok.util.toFullUrl

/** A round user picture; a spinner while it loads and a person icon when there is none. */
@Composable
fun UserAvatar(url: String?, size: Dp, modifier: Modifier = Modifier) {
    // The dark gray background is drawn after clipping, so it fills the circle behind a
    // transparent or still-loading image. Crop fills the circle without distortion.
    SubcomposeAsyncImage(
        model = url.toFullUrl(),
        contentDescription = null,
        modifier = modifier.size(size).clip(CircleShape).background(Color.DarkGray),
        contentScale = ContentScale.Crop,
        loading = CommonSingletons.loadingContent,
        error = CommonSingletons.errorContent
    )
}
