/*
 * Drives another user's profile screen by loading the profile through the account repository and
 * then their videos for the selected tab, publishing everything in one ProfileUiState flow. The
 * loadProfile, onTabChanged, toggleFollow and blockUser methods each launch in viewModelScope and
 * update that state. Video loading depends on a loaded user, because tab switches reuse the stored
 * username. Login-required failures are also sent as one-off events.
 */
package com.example.dikdok.ui.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.repository.AccountRepository
import com.example.dikdok.data.repository.VideoRepository
import com.example.dikdok.util.UiEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OtherProfileViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val videoRepository: VideoRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState

    // UI üçün tək-dəfəlik hadisələr
    private val _events = MutableSharedFlow<UiEvent>()
    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped.
     */
    val events = _events.asSharedFlow()

    fun loadProfile(username: String) {
        // For example, " @ali " becomes "ali", so pasted handles and mentions resolve to the same
        // request.
        val cleanUsername = username.trim().removePrefix("@")

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            Log.d("OtherProfile", "Loading profile for: $cleanUsername")

            accountRepository.getOtherUserProfile(cleanUsername)
                .onSuccess { user ->
                    Log.d("OtherProfile", "Success! User ID: ${user.id}")
                    _uiState.update { it.copy(user = user) }
                    // isLoading stays true here and is cleared by loadVideos, so the spinner
                    // covers both requests. The tab is read at this point, so a switch made during
                    // the profile request is honoured.
                    loadVideos(cleanUsername, _uiState.value.selectedTab)
                }
                .onFailure { error ->
                    Log.e("OtherProfile", "Failed to load profile", error)

                    // The check matches on message text, so a repository that words this failure
                    // differently will not trigger the login event.
                    if (error.message?.contains("Giriş tələb olunur") == true) {
                        _events.emit(UiEvent.RequireLogin)
                    }

                    _uiState.update { it.copy(isLoading = false, error = error.message) }
                }
        }
    }

    fun onTabChanged(tab: String) {
        // Reselecting the current tab does nothing, which avoids a duplicate video request.
        if (_uiState.value.selectedTab == tab) return

        _uiState.update { it.copy(selectedTab = tab) }


        // Before a profile has loaded, only the selected tab is stored. loadProfile then uses it.
        _uiState.value.user?.username?.let { username ->
            viewModelScope.launch {
                loadVideos(username, tab)
            }
        }
    }

    fun toggleFollow() {
        val user = _uiState.value.user ?: return

        viewModelScope.launch {
            val wasFollowed = user.isFollowed

            // This is an optimistic update. For example, 10 followers, not followed becomes 11
            // followers, followed, before the server answers.
            _uiState.update {
                it.copy(user = user.copy(
                    isFollowed = !wasFollowed,
                    followersCount = if (wasFollowed) user.followersCount - 1 else user.followersCount + 1
                ))
            }

            val result = accountRepository.toggleFollow(user.id)

            if (result.isSuccess) {

                // On success, the server's copy replaces the guessed count. If this refetch fails,
                // the optimistic values remain.
                accountRepository.getOtherUserProfile(user.username).onSuccess { updatedUser ->
                    _uiState.update { it.copy(user = updatedUser) }
                }
            } else {

                // The snapshot taken before the optimistic change is restored.
                _uiState.update { it.copy(user = user) }
            }
        }
    }

    fun blockUser() {
        val user = _uiState.value.user ?: return

        viewModelScope.launch {


            accountRepository.blockUser(user.id).onSuccess {


                // Success is reported through the error field, which the screen shows as its
                // message.
                _uiState.update { it.copy(error = "İstifadəçi blok edildi") }
            }.onFailure { e -> _uiState.update { it.copy(error = e.message) } }
        }
    }


    private suspend fun loadVideos(username: String, tab: String) {

        _uiState.update { it.copy(isLoading = true) }

        // Only page 1 is requested, and each load replaces the whole video list.
        videoRepository.getProfileVideos(username, tab, 1)
            .onSuccess { response ->
                // A reply for a tab the user has already left is dropped.
                _uiState.update {
                    if (it.selectedTab != tab) it else it.copy(
                        isLoading = false,
                        videos = response.videos ?: emptyList()
                    )
                }
            }
            .onFailure { error ->

                if (error.message?.contains("Giriş tələb olunur") == true) {
                    _events.emit(UiEvent.RequireLogin)
                }

                // A JSON parse failure gets a fixed message. Other failures fall back to their
                // localized text or a generic string.
                val friendlyMessage = when (error) {
                    is com.google.gson.JsonSyntaxException -> "Məlumat oxunarkən xəta baş verdi (Server xətası)"
                    else -> error.localizedMessage ?: "Bilinməyən xəta"
                }

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = friendlyMessage
                    )
                }
            }
    }
}
