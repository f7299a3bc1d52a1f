/*
 * Keeps profile-screen data in one StateFlow and one-shot messages in a SharedFlow. On creation it
 * loads the profile, suggested users, history and playlists one after another. Each success is
 * merged into the state, and a failure leaves that field as it was. Following a user emits a toast
 * and then reloads the suggestions.
 */
package com.example.dikdok.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.repository.AccountRepository
import com.example.dikdok.data.repository.VideoRepository
import com.example.dikdok.util.UiEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FeaturesViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val videoRepository: VideoRepository
) : ViewModel() {

    /**
     * Each update copies the current value, so fields set by earlier steps survive later ones.
     */
    private val _uiState = MutableStateFlow(FeaturesUiState())
    val uiState: StateFlow<FeaturesUiState> = _uiState

    /**
     * There is no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    init {
        loadAllData()
    }

    private fun loadAllData() {
        viewModelScope.launch {
            // isLoading stays true across all four calls, because each call suspends before the
            // next one starts.
            _uiState.value = _uiState.value.copy(isLoading = true)

            accountRepository.getUserProfile().onSuccess { user ->
                _uiState.value = _uiState.value.copy(user = user)
            }

            accountRepository.getSuggestedUsers().onSuccess { users ->
                _uiState.value = _uiState.value.copy(suggestedUsers = users)
            }

            videoRepository.getHistory().onSuccess { response ->
                _uiState.value = _uiState.value.copy(videos = response.videos ?: emptyList())
            }

            videoRepository.getPlaylists().onSuccess { response ->
                _uiState.value = _uiState.value.copy(playlists = response.playlists)
            }

            // Reached once all four results are handled, whether each one succeeded or failed.
            _uiState.value = _uiState.value.copy(isLoading = false)
        }
    }

    fun toggleFollow(userId: Int) {
        viewModelScope.launch {
            // On success the suggestions are fetched again, and a failed refetch keeps the old
            // list.
            accountRepository.toggleFollow(userId).onSuccess {
                _events.emit(UiEvent.ShowToast("Uğurla tamamlandı"))
                // Reload suggested users
                accountRepository.getSuggestedUsers().onSuccess { users ->
                    _uiState.value = _uiState.value.copy(suggestedUsers = users)
                }
            }.onFailure {
                // Only the toggle's own failure shows this toast; a failing refetch shows nothing.
                _events.emit(UiEvent.ShowToast("Xəta baş verdi"))
            }
        }
    }

    fun onTabSelected(tab: String) {
        _uiState.value = _uiState.value.copy(selectedTab = tab)
    }
}
