/*
 * Key function that ignores its argument and always returns null.
 */
package com.example.dikdok.ui.feed

private object VideoGridDefaultKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
