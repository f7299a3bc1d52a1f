/*
 * Shows search: a query field, four tabs and a three-column grid of mixed results, all read from
 * SearchViewModel's state. Typing and tab taps go to the view model. Its events are collected
 * while the screen is composed, and a re-tap refresh arrives through the main view model's
 * trigger. The grid shows a loading cell, a no-results cell or the results, in that order of
 * priority.
 */
package com.example.dikdok.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.dikdok.R
import com.example.dikdok.data.model.SearchItem
import com.example.dikdok.data.model.User
import com.example.dikdok.data.model.Video
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.navigation.searchTabRefreshEffect

// Same order as SearchViewModel's tabs: the index is what the view model receives.
private val tabLabels = listOf(R.string.results, R.string.users, R.string.trend, R.string.new_tab)

// A user is a row of its own in the three-column grid; a video takes one cell.
private val userRowSpan = { scope: LazyGridItemSpanScope, item: SearchItem ->
    GridItemSpan(if (item.type == "user") scope.maxLineSpan else 1)
}

@Composable
fun SearchScreen(
    viewModel: SearchViewModel,
    mainViewModel: MainViewModel,
    onVideoClick: (Video) -> Unit,
    onUserClick: (User) -> Unit,
    onFollowClick: (Int) -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on the view model, so collection restarts only if a different instance is passed;
    // SearchEventCollector receives the context and the main view model.
    LaunchedEffect(viewModel) { viewModel.events.collect(SearchEventCollector(context, mainViewModel)) }

    // The reference is a Function1<String, Any?>; its invoke is the field's (String) -> Unit.
    val queryChange = remember(viewModel) { SearchQueryChangeReference(viewModel) }

    val trigger = mainViewModel.refreshTrigger.collectAsState()
    // Keyed on the trigger value, as on the profile screen; the State object itself is passed to
    // the helper.
    LaunchedEffect(trigger.value) { searchTabRefreshEffect(viewModel, trigger) }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        OutlinedTextField(
            value = state.query,
            onValueChange = queryChange::invoke,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            placeholder = SearchScreenSingletons.queryPlaceholder,
            leadingIcon = SearchScreenSingletons.searchIcon,
            trailingIcon = SearchScreenSingletons.filterIcon,
            singleLine = true,
            shape = RoundedCornerShape(24.dp)
        )
        // selectedTab is an index into tabLabels, which has four entries.
        TabRow(selectedTabIndex = state.selectedTab, divider = SearchScreenSingletons.emptyDivider) {
            tabLabels.forEachIndexed { index, label ->
                Tab(
                    selected = state.selectedTab == index,
                    onClick = { viewModel.onTabSelected(index) },
                    text = { Text(stringResource(label)) }
                )
            }
        }
        val results = state.results
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // Loading comes first, so results already held stay hidden until loading ends.
            if (state.isLoading) {
                item(span = { GridItemSpan(maxLineSpan) }, content = SearchScreenSingletons.loadingCell)
            } else if (state.query.isNotBlank() && results.isEmpty()) {
                item(span = { GridItemSpan(maxLineSpan) }, content = SearchScreenSingletons.noResultsCell)
            } else {
                // A user and a video may share an id, so the type is part of the key.
                val itemKey = IndexedItemKey({ "${it.type}:${it.id}" }, results)
                items(
                    count = results.size,
                    key = { itemKey(it) ?: it },
                    span = IndexedItemSpan(userRowSpan, results),
                    contentType = IndexedItemContentType(DefaultItemContentType, results)
                ) { SearchGridItemContent(results, onVideoClick, onUserClick, onFollowClick).invoke(this, it) }
            }
        }
    }
}
