package com.example.dikdok.ui.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.ui.theme.TikTokRed

/**
 * The backtick names break the property naming rule, so that inspection is suppressed. None of
 * these lambdas capture state, so each is one shared instance that callers can pass without
 * allocating a new one on every recomposition.
 */
@Suppress("ObjectPropertyName")
internal object SearchScreenSingletons {
    /**
     * Emits nothing, for a composable slot that has to be given a value but should stay empty.
     */
    val `lambda-1`: @Composable () -> Unit = {}

    /**
     * The fixed 200dp height keeps this grid cell from shrinking to the spinner's own size.
     */
    val `lambda-2`: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = TikTokRed)
        }
    }

    val `lambda-3`: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = "Heç bir nəticə tapılmadı",
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth(),
            color = Color.Gray,
            textAlign = TextAlign.Center
        )
    }

    val `lambda-4`: @Composable () -> Unit = {
        Text("Video, kullanıcı ara...", color = Color.Gray, fontSize = 14.sp)
    }

    /**
     * The 12dp padding widens the icon's area beyond the glyph itself.
     */
    val `lambda-5`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.FilterList,
            contentDescription = "Filter",
            modifier = Modifier.padding(12.dp),
            tint = Color.White
        )
    }

    val `lambda-6`: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Search", tint = Color.White)
    }
}
