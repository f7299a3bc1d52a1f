/*
 * Maps a list index to the key that key computes for the item at that index.
 */
package com.example.dikdok.ui.video

private class ItemKeyFunction(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
