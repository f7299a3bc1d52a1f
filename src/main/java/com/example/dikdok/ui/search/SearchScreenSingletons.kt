/*
 * Holds ready-made composable contents for the search screen's slots. The grid cells are
 * LazyGridItemScope extensions, so they fit a lazy grid's item content, and the other values are
 * plain composables for text-field and icon slots. Callers read these values directly, and each
 * read returns the same lambda.
 */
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
 * None of these lambdas capture state, so each is one shared instance that callers can pass without
 * allocating a new one on every recomposition.
 */
internal object SearchScreenSingletons {
    /**
     * Renders nothing, so passing it to a slot that requires a divider composable shows no
     * divider.
     */
    val emptyDivider: @Composable () -> Unit = {}

    /**
     * The fixed 200 dp height gives the loading cell a set size even though the spinner alone is
     * small, and the box centers the spinner within it.
     */
    val loadingCell: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.Center
        ) {
            // The spinner color comes from the app's theme constant, not from the MaterialTheme
            // color scheme.
            CircularProgressIndicator(color = TikTokRed)
        }
    }

    /**
     * The padding is applied before fillMaxWidth, so the text fills the width left inside the 32
     * dp inset and centers there.
     */
    val noResultsCell: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = "Heç bir nəticə tapılmadı",
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth(),
            color = Color.Gray,
            textAlign = TextAlign.Center
        )
    }

    val queryPlaceholder: @Composable () -> Unit = {
        Text("Video, kullanıcı ara...", color = Color.Gray, fontSize = 14.sp)
    }

    /**
     * The 12 dp padding gives this icon its own spacing, unlike searchIcon, which has no modifier.
     */
    val filterIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.FilterList,
            contentDescription = "Filter",
            modifier = Modifier.padding(12.dp),
            tint = Color.White
        )
    }

    /**
     * The icon keeps its default size, and any spacing comes from the slot that hosts it.
     */
    val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Search", tint = Color.White)
    }
}
