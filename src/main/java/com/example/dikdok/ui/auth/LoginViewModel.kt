/*
 * Holds the sign-in form in one StateFlow of LoginUiState. The screen's edits copy new text into
 * it. login() marks the state as loading, asks AuthRepository to sign in, and then sets either
 * success or an error message.
 */
package com.example.dikdok.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class LoginUiState(
    val username: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val success: Boolean = false
)

class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState

    fun onUsernameChange(value: String) = _uiState.update { it.copy(username = value) }

    fun onPasswordChange(value: String) = _uiState.update { it.copy(password = value) }

    fun login() {
        // The values are captured before the launch, so edits made while the request runs do not
        // change what is sent.
        val state = _uiState.value
        // A second call during a request returns at once, so only one sign-in runs at a time.
        if (state.isLoading) return
        _uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            // The server judges the credentials; its refusal text is shown and the form kept.
            authRepository.login(state.username, state.password)
                .onSuccess { _uiState.update { it.copy(isLoading = false, success = true) } }
                .onFailure { e ->
                    _uiState.update { it.copy(isLoading = false, error = e.message ?: "Giriş alınmadı") }
                }
        }
    }
}
