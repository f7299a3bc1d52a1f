/*
 * Shows the settings page: three switches bound to SettingsViewModel, then optional navigation
 * rows, then a sign-out row. Switch changes go to the view model, which saves them. Each
 * navigation row appears only when its callback was passed. Sign-out goes through MainViewModel,
 * either the one passed in or the activity's.
 */
package com.example.dikdok.ui.profile

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.dikdok.R
import com.example.dikdok.ui.content.BackTopBar
import com.example.dikdok.ui.main.MainViewModel

/**
 * One screen for both of the graph's call forms: rows whose callback is not given are left out.
 * [onLanguageChanged] is accepted for the graph's call; there is no language choice to offer.
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    mainViewModel: MainViewModel? = null,
    onBack: () -> Unit,
    onNavigateToEditProfile: (() -> Unit)? = null,
    onLanguageChanged: () -> Unit = {},
    onLogout: (() -> Unit)? = null,
    onAboutClick: (() -> Unit)? = null,
    onTermsClick: (() -> Unit)? = null,
    onPrivacyPolicyClick: (() -> Unit)? = null,
    onRulesClick: (() -> Unit)? = null
) {
    val state by viewModel.uiState.collectAsState()
    // Signing out goes through the activity's MainViewModel, the one the app shell watches.
    val main = mainViewModel ?: hiltViewModel<MainViewModel>(viewModelStoreOwner = LocalContext.current as ComponentActivity)

    Scaffold(topBar = { BackTopBar(stringResource(R.string.settings), onBack) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            Column(Modifier.padding(horizontal = 16.dp)) {
                // Each switch shows the view model's current value and hands the new value to its
                // handler, which updates the state at once and saves it in the background.
                SettingsSwitchItem(stringResource(R.string.private_account), state.privateAccount, viewModel::onPrivateAccountChanged)
                SettingsSwitchItem(stringResource(R.string.push_notifications), state.pushNotifications, viewModel::onPushNotificationsChanged)
                SettingsSwitchItem(stringResource(R.string.dark_mode), state.darkMode, viewModel::onDarkModeChanged)
            }
            HorizontalDivider()
            // A null callback leaves its row out, so a caller that passes only onBack gets just
            // the switches and the sign-out row.
            onNavigateToEditProfile?.let { SettingsRow(stringResource(R.string.edit_profile), it) }
            onAboutClick?.let { SettingsRow(stringResource(R.string.about), it) }
            onTermsClick?.let { SettingsRow(stringResource(R.string.terms), it) }
            onPrivacyPolicyClick?.let { SettingsRow(stringResource(R.string.privacy_policy), it) }
            onRulesClick?.let { SettingsRow(stringResource(R.string.rules), it) }
            // The sign-out row is present whatever callbacks were passed, and it uses the theme's
            // error colour.
            ListItem(
                headlineContent = { Text(stringResource(R.string.logout), color = MaterialTheme.colorScheme.error) },
                modifier = Modifier.clickable { main.logout { onLogout?.invoke() ?: onBack() } }
            )
        }
    }
}

@Composable
private fun SettingsRow(title: String, onClick: () -> Unit) {
    ListItem(headlineContent = { Text(title) }, modifier = Modifier.clickable(onClick = onClick))
}
