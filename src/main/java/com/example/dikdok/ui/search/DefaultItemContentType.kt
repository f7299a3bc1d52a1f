package com.example.dikdok.ui.search

object DefaultItemContentType : Function1<Any?, Nothing?> {
    /**
     * Always returns null, so no item gets a content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
