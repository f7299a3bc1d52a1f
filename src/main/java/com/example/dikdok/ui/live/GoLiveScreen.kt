/*
 * Lets a signed-in user give a stream a title and start broadcasting. The title is local state,
 * while isStarting and error come from LiveViewModel. Tapping the button passes the trimmed title
 * to startLive, which on success hands liveId, streamId and title to onStartLive. While a start is
 * running, the field and button are disabled and a spinner replaces the label. A userId of -1
 * shows a sign-in prompt instead of the form.
 */
package com.example.dikdok.ui.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.dikdok.R
import com.example.dikdok.ui.theme.TikTokRed

@Composable
fun GoLiveScreen(
    userId: Int,
    viewModel: LiveViewModel,
    onBack: () -> Unit,
    onStartLive: (Int, String, String) -> Unit
) {
    val isStarting by viewModel.isStarting.collectAsState()
    val error by viewModel.error.collectAsState()
    // This is plain remember, so the typed title is lost if the screen leaves composition.
    var title by remember { mutableStateOf("") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.go_live)) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Geri") }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // -1 is the graph's mark for a user whose id is not known, so the server could not own the stream.
            if (userId == -1) {
                Text("Canlı yayım üçün hesaba daxil olun")
            } else {
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Yayın başlığı") },
                    singleLine = true,
                    enabled = !isStarting
                )
                // Shows the message of the last failure from this view model's error flow, which
                // startLive clears when a new attempt begins.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // Enabled only for a non-blank title while no start is running. For example, the
                // input "  My stream " is sent as "My stream".
                Button(
                    onClick = { viewModel.startLive(title.trim(), onStartLive) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = title.isNotBlank() && !isStarting,
                    colors = ButtonDefaults.buttonColors(containerColor = TikTokRed)
                ) {
                    if (isStarting) CircularProgressIndicator(Modifier.size(20.dp)) else Text(stringResource(R.string.go_live))
                }
            }
        }
    }
}
