package com.example.dikdok.ui.info

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.example.dikdok.ui.content.BackTopBar

/** About, terms, privacy and rules: the site's page for each, shown in the app. */
@Composable
fun StaticContentScreen(title: String, url: String, onBack: () -> Unit) {
    Scaffold(topBar = { BackTopBar(title, onBack) }) { padding ->
        AndroidView(
            factory = { context ->
                // Its own client keeps the page's links inside this view instead of a browser.
                WebView(context).apply {
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize().padding(padding)
        )
    }
}
