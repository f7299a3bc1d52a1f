/*
 * Key function that returns null for any item it is given.
 */
package com.example.dikdok.ui.feed

private object TagItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
