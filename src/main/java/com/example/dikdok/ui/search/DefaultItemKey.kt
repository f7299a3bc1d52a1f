package com.example.dikdok.ui.search

object DefaultItemKey : Function1<Any?, Nothing?> {
    /**
     * Always returns null, so no item gets an explicit key.
     */
    override fun invoke(item: Any?): Nothing? = null
}
