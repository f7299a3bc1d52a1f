/*
 * A shared key function that returns null for every item.
 */
package com.example.dikdok.ui.feed

private object StoriesRowDefaultKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
