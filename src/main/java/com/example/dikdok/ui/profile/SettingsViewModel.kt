/*
 * Keeps the three account settings. They are loaded once from the server at creation, then changed
 * at once by the switch handlers and sent back one key at a time. Dark mode is also written to
 * local preferences, both on load and on change.
 */
package com.example.dikdok.ui.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.local.PreferenceManager
import com.example.dikdok.data.repository.AccountRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class SettingsUiState(
    val privateAccount: Boolean = false,
    val pushNotifications: Boolean = true,
    val darkMode: Boolean = false
)

class SettingsViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val preferenceManager: PreferenceManager
) : ViewModel() {

    /**
     * Until the server replies, dark mode comes from the local preference and the other two
     * settings from the defaults.
     */
    private val _uiState = MutableStateFlow(SettingsUiState(darkMode = preferenceManager.darkMode.value))
    val uiState: StateFlow<SettingsUiState> = _uiState

    init {
        viewModelScope.launch {
            accountRepository.getSettings()
                .onSuccess { s ->
                    _uiState.value = SettingsUiState(s.privateAccount, s.pushNotifications, s.darkMode)
                    // The server keeps the choice, so the theme follows it on another device too.
                    preferenceManager.setDarkMode(s.darkMode)
                }
                .onFailure { Log.w("Dikdok", "Settings not loaded", it) }
        }
    }

    fun onPrivateAccountChanged(enabled: Boolean) {
        _uiState.update { it.copy(privateAccount = enabled) }
        post("private_account", enabled)
    }

    fun onPushNotificationsChanged(enabled: Boolean) {
        _uiState.update { it.copy(pushNotifications = enabled) }
        post("push_notifications", enabled)
    }

    fun onDarkModeChanged(enabled: Boolean) {
        _uiState.update { it.copy(darkMode = enabled) }
        preferenceManager.setDarkMode(enabled)
        post("dark_mode", enabled)
    }

    private fun post(key: String, enabled: Boolean) {
        viewModelScope.launch {
            // Each change sends one key with "1" or "0"; turning pushes off sends
            // push_notifications as "0". On failure the state is not reverted.
            accountRepository.updateSettings(mapOf(key to if (enabled) "1" else "0"))
                .onFailure { Log.w("Dikdok", "Setting $key not saved", it) }
        }
    }
}
