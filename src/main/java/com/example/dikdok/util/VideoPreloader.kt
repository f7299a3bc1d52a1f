package com.example.dikdok.util

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fills the start of the next videos into the disk cache that [com.example.dikdok.ui.components.VideoPlayer] reads through. */
@OptIn(UnstableApi::class)
object VideoPreloader {
    private const val PRELOAD_BYTES = 1024L * 1024
    private const val CACHE_BYTES = 200L * 1024 * 1024

    private var cache: SimpleCache? = null
    private var cacheDir: File? = null

    /**
     * Only one SimpleCache may own a folder per process, so it is shared; a new cache folder (a
     * new application context, as between tests) gets a new cache.
     */
    @Synchronized
    private fun cache(context: Context): SimpleCache {
        val dir = File(context.cacheDir, "video_cache")
        cache?.let { if (dir == cacheDir) return it else it.release() }
        return SimpleCache(dir, LeastRecentlyUsedCacheEvictor(CACHE_BYTES), StandaloneDatabaseProvider(context.applicationContext))
            .also { cache = it; cacheDir = dir }
    }

    fun dataSourceFactory(context: Context): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(cache(context))
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    suspend fun preloadVideo(context: Context, url: String): Unit = withContext(Dispatchers.IO) {
        try {
            val dataSpec = DataSpec(Uri.parse(url), 0, PRELOAD_BYTES)
            CacheWriter(dataSourceFactory(context).createDataSource(), dataSpec, null, null).cache()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed preload only means the player fetches this part itself.
            Log.e("Dikdok", "VideoPreloader: preload failed for $url", e)
        }
    }
}
