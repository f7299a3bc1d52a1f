package com.example.dikdok.util

/** The API's base URL (the base_url setting), set when the network stack is built. */
@Volatile
var apiBaseUrl: String = ""

/** A server path made absolute against the base URL; absolute URLs and content/file URIs stay. */
fun String?.toFullUrl(): String {
    if (this.isNullOrEmpty()) return ""
    if (contains("://") || startsWith("content:") || startsWith("file:")) return this
    return apiBaseUrl.trimEnd('/') + "/" + trimStart('/')
}

/** A gift's picture, served beside the API under its key. */
fun String.toGiftUrl(): String = "assets/gifts/$this.png".toFullUrl()
