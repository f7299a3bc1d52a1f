/*
 * Builds one ExoPlayer per URL, shows it in a PlayerView with no on-screen controls, and releases
 * it when the URL changes or the composable leaves composition. Playback loops. The playWhenReady
 * flag is pushed into the player whenever it changes. If a callback is given, it is polled every
 * half second with the position and duration.
 */
package com.example.dikdok.ui.components

import android.util.Log
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import com.example.dikdok.util.VideoPreloader
import kotlinx.coroutines.delay

/**
 * Plays [url] in a loop with ExoPlayer. Network videos go through the preloader's cache, so a
 * preloaded start plays from disk; other URIs (a picked file) are read directly.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    url: String,
    modifier: Modifier = Modifier,
    playWhenReady: Boolean = true,
    onProgress: ((positionMs: Long, durationMs: Long) -> Unit)? = null
) {
    val context = LocalContext.current
    // Keyed on url, so a new URL builds a new player; the DisposableEffect below then releases the
    // old one because its key changed.
    val player = remember(url) {
        val builder = ExoPlayer.Builder(context)
        // Only http(s) URLs get the cache-backed data source; a content or file URI keeps
        // ExoPlayer's default source.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            builder.setMediaSourceFactory(DefaultMediaSourceFactory(VideoPreloader.dataSourceFactory(context)))
        }
        builder.build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            // Errors (no decoder, a broken file) are only logged: the page stays usable.
            addListener(object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    Log.e("Dikdok", "VideoPlayer: cannot play $url", error)
                }
            })
            setMediaItem(MediaItem.fromUri(url))
            prepare()
        }
    }
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    // Keyed on both, so a newly built player also receives the current flag.
    LaunchedEffect(player, playWhenReady) {
        player.playWhenReady = playWhenReady
    }
    // Holds the latest callback, so the polling loop below keeps running across recompositions
    // instead of restarting for each new lambda.
    val progress = rememberUpdatedState(onProgress)
    if (onProgress != null) {
        // Runs until the player changes or onProgress becomes null. Until the duration is known,
        // player.duration is C.TIME_UNSET, and the callback receives that value.
        LaunchedEffect(player) {
            while (true) {
                progress.value?.invoke(player.currentPosition, player.duration)
                delay(500)
            }
        }
    }
    // factory runs once; update attaches whichever player the current url produced.
    AndroidView(
        factory = { PlayerView(it).apply { useController = false } },
        update = { it.player = player },
        modifier = modifier
    )
}
