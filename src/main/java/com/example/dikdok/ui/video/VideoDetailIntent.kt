/*
 * A single intent, Load, which opens a video by slug or id.
 */
package com.example.dikdok.ui.video

sealed class VideoDetailIntent {
    data class Load(val slug: String, val id: Int?, val userId: Int?, val feed: String?) : VideoDetailIntent()
}
