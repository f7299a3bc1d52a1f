/*
 * Draws the sign-in form from LoginViewModel's state and moves on to the feed once the state
 * reports success. Field edits and the button go straight to the view model. AuthForm and
 * AuthField supply the shared layout and text field, which the registration form in this package
 * also uses.
 */
package com.example.dikdok.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onNavigateToFeed: () -> Unit,
    onNavigateToRegister: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()

    // Keyed on success, the effect reruns only when the flag changes. Navigation therefore fires
    // once per switch from false to true, not on every recomposition.
    LaunchedEffect(state.success) {
        if (state.success) onNavigateToFeed()
    }

    AuthForm(title = "Hesabınıza daxil olun", error = state.error) {
        AuthField(state.username, viewModel::onUsernameChange, "İstifadəçi adı")
        AuthField(state.password, viewModel::onPasswordChange, "Şifrə", isPassword = true)
        // The button is disabled while a request runs. login() also ignores calls while loading,
        // so a double tap sends one request.
        Button(
            onClick = viewModel::login,
            enabled = !state.isLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Daxil ol") }
        TextButton(onClick = onNavigateToRegister) { Text("Hesabınız yoxdur? Qeydiyyatdan keçin") }
    }
}

/** The layout both auth forms share: a title, the server's refusal if any, then the fields. */
@Composable
internal fun AuthForm(title: String, error: String?, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(title, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // A null error shows nothing, so the fields follow the title directly.
        if (error != null) {
            Text(error, color = MaterialTheme.colorScheme.error)
        }
        // The caller's fields and buttons go below the title and any error, spaced 12.dp apart by
        // the column.
        content()
    }
}

@Composable
internal fun AuthField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    isPassword: Boolean = false
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.fillMaxWidth()
    )
}
