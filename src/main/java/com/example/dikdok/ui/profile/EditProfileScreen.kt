/*
 * Form for editing first name, last name and bio, bound field by field to the state of
 * EditProfileViewModel: each change goes back through its handler, and the button calls save. The
 * effect on state.saved calls onBack once a save succeeds, and a failed save shows its error text
 * above the button.
 */
package com.example.dikdok.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.dikdok.R
import com.example.dikdok.ui.content.BackTopBar
import com.example.dikdok.ui.main.MainViewModel

/**
 * The graph calls this with and without [mainViewModel]; it holds only the username and avatar,
 * which this screen does not change, so it is not needed here.
 */
@Composable
fun EditProfileScreen(
    viewModel: EditProfileViewModel,
    mainViewModel: MainViewModel? = null,
    onBack: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()

    // The profile screen reloads when shown again, so going back is enough to show the change.
    LaunchedEffect(state.saved) { if (state.saved) onBack() }

    // The top bar's back action and the return after a successful save both use the same onBack.
    Scaffold(topBar = { BackTopBar(stringResource(R.string.edit_profile), onBack) }) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                state.firstName, viewModel::onFirstNameChange, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.first_name)) }, singleLine = true
            )
            OutlinedTextField(
                state.lastName, viewModel::onLastNameChange, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.last_name)) }, singleLine = true
            )
            // Bio is not singleLine and starts at three visible lines, so line breaks can be
            // entered.
            OutlinedTextField(
                state.bio, viewModel::onBioChange, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.bio)) }, minLines = 3
            )
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Disabled while isSaving, so taps during a running save are not delivered; it is
            // enabled again after a failure, when isSaving is reset.
            Button(onClick = viewModel::save, enabled = !state.isSaving, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.save_changes))
            }
        }
    }
}
