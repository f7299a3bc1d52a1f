package com.example.dikdok.util

import javax.inject.Inject

/** Remembers the ids of the videos already shown, so the next page asks the server to skip them. */
class VideoExclusionManager @Inject constructor() {
    private val shownIds = LinkedHashSet<Int>()

    @Synchronized
    fun add(ids: Collection<Int>) {
        shownIds.addAll(ids)
    }

    /** The exclude_ids parameter ("3,7,9"), or null while nothing was shown so it is left out. */
    @Synchronized
    fun excludeParam(): String? = if (shownIds.isEmpty()) null else shownIds.joinToString(",")

    @Synchronized
    fun clear() = shownIds.clear()
}
