/*
 * Draws the registration form from RegisterViewModel's state inside the shared AuthForm, with one
 * AuthField per input. It moves to the feed when registration succeeds.
 */
package com.example.dikdok.ui.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.dikdok.R

@Composable
fun RegisterScreen(
    viewModel: RegisterViewModel,
    onNavigateToFeed: () -> Unit,
    onNavigateToLogin: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()

    // register() signs in as well, so success means a live session.
    LaunchedEffect(state.success) {
        // The effect is keyed on success, so it fires when the flag changes to true, not on each
        // recomposition.
        if (state.success) onNavigateToFeed()
    }

    AuthForm(title = "Hesab yaradın", error = state.error) {
        AuthField(state.username, viewModel::onUsernameChange, "İstifadəçi adı")
        AuthField(state.email, viewModel::onEmailChange, "E-poçt")
        // The name labels come from string resources, while the other labels are written inline.
        AuthField(state.firstName, viewModel::onFirstNameChange, stringResource(R.string.first_name))
        AuthField(state.lastName, viewModel::onLastNameChange, stringResource(R.string.last_name))
        // Both password fields are masked; nothing on this screen checks that they match.
        AuthField(state.password, viewModel::onPasswordChange, "Şifrə", isPassword = true)
        AuthField(state.passwordConfirm, viewModel::onPasswordConfirmChange, "Şifrəni təsdiqlə", isPassword = true)
        // The button stays disabled while isLoading is true, so a request in flight cannot be
        // started again from here.
        Button(
            onClick = viewModel::register,
            enabled = !state.isLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Qeydiyyatdan keç") }
        TextButton(onClick = onNavigateToLogin) { Text("Hesabınız var? Daxil olun") }
    }
}
