/*
 * Holds the own profile's state and fills it in two steps: the account repository gives the user,
 * then the video repository gives the first page of the selected tab for that username. Tab
 * changes and outside refreshes reuse the same video step. A reply is applied only if its tab is
 * still selected. Sign-out is handed to the auth repository.
 */
package com.example.dikdok.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.repository.AccountRepository
import com.example.dikdok.data.repository.AuthRepository
import com.example.dikdok.data.repository.VideoRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The signed-in user's own profile. */
class ProfileViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val videoRepository: VideoRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState

    fun loadProfile() {
        viewModelScope.launch {
            // Clears any earlier error; the videos load in the same coroutine right after the user
            // arrives, for whichever tab is selected at that moment.
            _uiState.update { it.copy(isLoading = true, error = null) }
            accountRepository.getUserProfile()
                .onSuccess { user ->
                    _uiState.update { it.copy(user = user) }
                    loadVideos(user.username, _uiState.value.selectedTab)
                }
                .onFailure { error -> _uiState.update { it.copy(isLoading = false, error = error.message) } }
        }
    }

    fun onTabChanged(tab: String) {
        if (_uiState.value.selectedTab == tab) return
        // The old tab's videos go at once, so they never show under the new tab's title.
        _uiState.update { it.copy(selectedTab = tab, videos = emptyList()) }
        // Before the profile arrives there is no username, so the tab is only recorded, and the
        // next loadProfile loads it.
        val username = _uiState.value.user?.username ?: return
        viewModelScope.launch { loadVideos(username, tab) }
    }

    // A like or save made elsewhere changes only these two tabs; the uploads stay as loaded.
    fun refreshSavedAndLiked() {
        val state = _uiState.value
        val username = state.user?.username ?: return
        if (state.selectedTab == "liked" || state.selectedTab == "saved") {
            viewModelScope.launch { loadVideos(username, state.selectedTab) }
        }
    }

    fun logout(onDone: () -> Unit = {}) {
        viewModelScope.launch {
            authRepository.logout()
            // onDone runs after logout returns, in the view model's scope.
            onDone()
        }
    }

    private suspend fun loadVideos(username: String, tab: String) {
        _uiState.update { it.copy(isLoading = true) }
        // Only page 1 is requested; a null videos list in the reply counts as empty.
        videoRepository.getProfileVideos(username, tab, 1)
            .onSuccess { response ->
                // A reply for a tab the user has already left is dropped.
                _uiState.update {
                    if (it.selectedTab != tab) it else it.copy(isLoading = false, videos = response.videos ?: emptyList())
                }
            }
            .onFailure { error -> _uiState.update { it.copy(isLoading = false, error = error.message) } }
    }
}
