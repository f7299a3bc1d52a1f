/*
 * Supplies the loading and error slots for Coil's SubcomposeAsyncImage. Each lambda extends that
 * image scope and takes the matching painter state, so both can be passed straight to the image's
 * loading and error parameters.
 */
package com.example.dikdok.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

// Loading and error placeholders for async avatar images.
object CommonSingletons {
    /**
     * fillMaxSize(0.5f) makes the spinner half the image's bounds on each axis, so a 48dp avatar
     * gets a 24dp spinner.
     */
    internal val loadingContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.fillMaxSize(0.5f),
            color = Color.White,
            strokeWidth = 2.dp
        )
    }

    /**
     * The error state is ignored, so every failure shows the same white person icon at 70% of the
     * image's bounds.
     */
    internal val errorContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(0.7f),
            tint = Color.White
        )
    }
}
