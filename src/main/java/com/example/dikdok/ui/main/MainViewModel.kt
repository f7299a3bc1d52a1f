/*
 * Holds the app-wide session state: the signed-in user mapped from PreferenceManager, whether the
 * auth popup is shown, and a refresh key that screens can react to. A stored user is refreshed
 * from the server on creation and written back to PreferenceManager, which reaches userData
 * through its map. logout hands off to AuthRepository and then runs the caller's callback.
 */
package com.example.dikdok.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.local.PreferenceManager
import com.example.dikdok.data.repository.AccountRepository
import com.example.dikdok.data.repository.AuthRepository
import com.example.dikdok.data.repository.MessageRepository
import com.example.dikdok.data.repository.VideoRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** State shared by the whole app shell: who is signed in, the auth popup and the tabs' refresh trigger. */
class MainViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository,
    private val videoRepository: VideoRepository,
    private val messageRepository: MessageRepository,
    private val preferenceManager: PreferenceManager
) : ViewModel() {

    /**
     * All three fields are null for a guest.
     */
    data class UserData(val username: String?, val userId: Int?, val avatar: String?)

    /**
     * Sharing is eager, with the stored value as the initial one, so userData is correct on its
     * first read, before any emission is collected.
     */
    val userData: StateFlow<UserData> = preferenceManager.user
        .map { UserData(it?.username, it?.id, it?.avatar) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, preferenceManager.user.value.toUserData())

    val isLoggedIn: Flow<Boolean> = userData.map { it.username != null }

    private val _showAuthPopup = MutableStateFlow(false)
    val authPopupVisible: StateFlow<Boolean> = _showAuthPopup

    // Empty means no refresh requested; a route name (or a prefixed id) asks that screen to reload.
    private val _refreshTrigger = MutableStateFlow("")
    /**
     * Because this is a StateFlow, posting the same key twice in a row emits only once. For
     * example, two likes on video 42 both post liked_videos:42.
     */
    val refreshTrigger: StateFlow<String> = _refreshTrigger

    init {
        // The stored user may be stale (a new avatar): the server's copy replaces it.
        if (preferenceManager.user.value != null) {
            viewModelScope.launch {
                // On failure nothing happens and the stored user stays as it was.
                accountRepository.getUserProfile().onSuccess {
                    preferenceManager.saveUser(it.id, it.username, it.profilePicture)
                }
            }
        }
    }

    fun showAuthPopup(show: Boolean) {
        _showAuthPopup.value = show
    }

    fun openLoginModal() = showAuthPopup(true)

    fun triggerRefresh(value: String) {
        _refreshTrigger.value = value
    }

    fun logout(onDone: () -> Unit = {}) {
        viewModelScope.launch {
            authRepository.logout()
            onDone()
        }
    }

    private fun PreferenceManager.SavedUser?.toUserData() = UserData(this?.username, this?.id, this?.avatar)

    companion object {
        const val SAVED_VIDEOS_PREFIX = "saved_videos:"
        const val LIKED_VIDEOS_PREFIX = "liked_videos:"
    }
}
