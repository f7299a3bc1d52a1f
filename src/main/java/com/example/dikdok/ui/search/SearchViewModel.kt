/*
 * Holds the search screen's state and searches whenever the query or tab settles. The UI sets the
 * query and tab through onQueryChange and onTabSelected. The init pipeline watches those two
 * fields, waits 500 ms, then calls performSearch, which cancels any running search and writes
 * loading, results or error back into the same state. toggleFollow flips a user's follow flag in
 * the shown results at once, then calls the account repository. If that call fails, it restores
 * the flag and emits a toast event.
 */
package com.example.dikdok.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.model.SearchItem
import com.example.dikdok.data.repository.AccountRepository
import com.example.dikdok.data.repository.SearchRepository
import com.example.dikdok.util.UiEvent
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
class SearchViewModel @Inject constructor(
    private val repository: SearchRepository,
    private val accountRepository: AccountRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    /**
     * selectedTab is an index into this list, so it must stay within 0..3 or the lookup throws;
     * the chosen name is what the repository receives.
     */
    private val tabs = listOf("Results", "Users", "Trend", "New")

    private var searchJob: Job? = null
    /**
     * With replay 0, an event emitted while nothing collects is dropped, not kept for a later
     * collector.
     */
    private val _events = MutableSharedFlow<UiEvent>(replay = 0)
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    init {
        // Only query and tab are compared, so the loading, results and error updates to this same
        // state start no new search; typing "ca" then "cat" within 500 ms gives one search, for
        // "cat".
        _uiState
            .map { s -> s.query to s.selectedTab }
            .distinctUntilChanged()
            .debounce(500)
            .onEach { (query, tabIndex) -> performSearch(query, tabs[tabIndex]) }
            .launchIn(viewModelScope)
    }

    fun onQueryChange(newQuery: String) {
        _uiState.update { it.copy(query = newQuery) }
    }

    fun onTabSelected(index: Int) {
        _uiState.update { it.copy(selectedTab = index) }
    }

    /**
     * Runs at once with the current query and tab, skipping the debounce and the duplicate check,
     * so an unchanged query is searched again.
     */
    fun refresh() = performSearch(_uiState.value.query, tabs[_uiState.value.selectedTab])

    fun reload() = refresh()

    private fun performSearch(query: String, tab: String) {
        // Cancelling the earlier job keeps a slower, older response from overwriting newer
        // results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Clearing the error here means a failed search's message disappears as soon as the
            // next one starts.
            _uiState.update { it.copy(isLoading = true, error = null) }

            repository.search(
                query,
                tab
            ).onSuccess { response ->
                _uiState.update {
                    it.copy(
                        results = response.items,
                        isLoading = false
                    )
                }
            }.onFailure { e ->
                _uiState.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    fun toggleFollow(userId: Int) {
        viewModelScope.launch {
            // 1. Köhnə vəziyyəti yadda saxlayırıq ki, lazım olsa geri qaytaraq (Rollback)
            val oldResults = _uiState.value.results
            // A user item matches on either id or userIdField.
            val isTarget = { item: SearchItem -> item.type == "user" && (item.id == userId || item.userIdField == userId) }

            // 2. İzləmə statusunu serverin cavabını gözləmədən yeniləyirik
            _uiState.update { state ->
                state.copy(
                    results = oldResults.map {
                        // A null isFollowed counts as not followed.
                        if (isTarget(it)) {
                            // Statuslar dəyişdirilir
                            it.copy(isFollowed = !(it.isFollowed ?: false))
                        } else it
                    }
                )
            }

            // 3. Arxa fonda serverə sorğu göndəririk
            accountRepository.toggleFollow(userId)
                .onFailure {
                    // 4. Əgər server xəta versə, dəyişikliyi GERİ QAYTARIRIQ (Rollback)
                    // Only this user's flag is put back, on the list shown now: a newer search may have replaced it.
                    oldResults.firstOrNull(isTarget)?.let { old ->
                        _uiState.update { state ->
                            state.copy(results = state.results.map {
                                // If the user was followed (true) and the optimistic step set
                                // false, a failure sets it back to true.
                                if (isTarget(it)) it.copy(isFollowed = old.isFollowed) else it
                            })
                        }
                    }
                    _events.emit(UiEvent.ShowToast("Xəta baş verdi"))
                }
        }
    }

}
