/*
 * Holds the edit-profile form as one immutable EditProfileUiState in a StateFlow. init fills it
 * from the account settings, each change handler copies in one edited field, and save sends all
 * three values and records the outcome in isSaving, saved and error.
 */
package com.example.dikdok.ui.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.repository.AccountRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class EditProfileUiState(
    val firstName: String = "",
    val lastName: String = "",
    val bio: String = "",
    val isSaving: Boolean = false,
    val saved: Boolean = false,
    val error: String? = null
)

class EditProfileViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(EditProfileUiState())
    val uiState: StateFlow<EditProfileUiState> = _uiState

    init {
        viewModelScope.launch {
            accountRepository.getSettings()
                .onSuccess { s ->
                    _uiState.update {
                        // Null settings fields become empty strings, and the loaded values replace
                        // whatever the fields hold when the response arrives. If loading fails,
                        // the fields stay empty and only a warning is logged.
                        it.copy(firstName = s.firstName.orEmpty(), lastName = s.lastName.orEmpty(), bio = s.about.orEmpty())
                    }
                }
                .onFailure { Log.w("Dikdok", "Profile fields not loaded", it) }
        }
    }

    fun onFirstNameChange(value: String) = _uiState.update { it.copy(firstName = value) }

    fun onLastNameChange(value: String) = _uiState.update { it.copy(lastName = value) }

    fun onBioChange(value: String) = _uiState.update { it.copy(bio = value) }

    fun save() {
        // The values are read before the coroutine starts, so the save sends the form exactly as
        // it was at the tap.
        val state = _uiState.value
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, error = null) }
            // error takes the exception's message; when that is null, error stays null and no text
            // appears on screen.
            accountRepository.updateProfile(state.firstName, state.lastName, state.bio)
                .onSuccess { _uiState.update { it.copy(isSaving = false, saved = true) } }
                .onFailure { e -> _uiState.update { it.copy(isSaving = false, error = e.message) } }
        }
    }
}
