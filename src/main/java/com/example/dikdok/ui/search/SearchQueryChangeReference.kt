/*
 * Wraps a SearchViewModel as a one-argument function that forwards each query string to its
 * onQueryChange.
 */
package com.example.dikdok.ui.search

import kotlin.jvm.internal.FunctionReferenceImpl

class SearchQueryChangeReference(
    viewModel: SearchViewModel
) : FunctionReferenceImpl(1, viewModel, SearchViewModel::class.java, "onQueryChange", "onQueryChange(Ljava/lang/String;)V", 0),
    kotlin.jvm.functions.Function1<String, Any?> {
    
    /**
     * The bound receiver is the view model passed in.
     */
    override fun invoke(query: String) {
        (receiver as SearchViewModel).onQueryChange(query)
    }
}
