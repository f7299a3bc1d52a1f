/*
 * A content type lookup that ignores its argument and always returns null.
 */
package com.example.dikdok.ui.video

private object NullContentTypeFunction : Function1<Any, Nothing?> {
    override fun invoke(type: Any): Nothing? = null
}
