/*
 * Keeps the registration form in a single StateFlow of RegisterUiState. Each change handler copies
 * one field in. register() marks the state as loading, sends all six values to AuthRepository, and
 * records either success or the failure's message.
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

/**
 * Every field starts empty and every flag false, so a new form shows no error and is not loading.
 */
data class RegisterUiState(
    val username: String = "",
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val password: String = "",
    val passwordConfirm: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val success: Boolean = false
)

class RegisterViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(RegisterUiState())
    val uiState: StateFlow<RegisterUiState> = _uiState

    fun onUsernameChange(value: String) = _uiState.update { it.copy(username = value) }
    fun onEmailChange(value: String) = _uiState.update { it.copy(email = value) }
    fun onFirstNameChange(value: String) = _uiState.update { it.copy(firstName = value) }
    fun onLastNameChange(value: String) = _uiState.update { it.copy(lastName = value) }
    fun onPasswordChange(value: String) = _uiState.update { it.copy(password = value) }
    fun onPasswordConfirmChange(value: String) = _uiState.update { it.copy(passwordConfirm = value) }

    fun register() {
        // The snapshot is taken before isLoading is set, so the values sent are the ones on screen
        // at the tap.
        val s = _uiState.value
        // Calls made while a request is pending return at once, keeping to one request at a time.
        if (s.isLoading) return
        _uiState.update { it.copy(isLoading = true, error = null) }
        // The repository takes the passwords before the names, so the arguments do not follow the
        // form's order.
        viewModelScope.launch {
            // A taken username or differing passwords are the server's call: its message is shown.
            authRepository.register(s.username, s.email, s.password, s.passwordConfirm, s.firstName, s.lastName)
                .onSuccess { _uiState.update { it.copy(isLoading = false, success = true) } }
                .onFailure { e ->
                    _uiState.update { it.copy(isLoading = false, error = e.message ?: "Qeydiyyat alınmadı") }
                }
        }
    }
}
