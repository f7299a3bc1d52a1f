package com.example.dikdok.data.local

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The signed-in user and the local settings, kept across app starts. */
@Singleton
class PreferenceManager @Inject constructor(@ApplicationContext context: Context) {
    private val prefs = context.getSharedPreferences("dikdok_prefs", Context.MODE_PRIVATE)

    // A flow, so the theme follows the switch at once without a restart.
    private val _darkMode = MutableStateFlow(prefs.getBoolean(KEY_DARK_MODE, false))
    val darkMode: StateFlow<Boolean> = _darkMode

    // A flow as well, so whoever shows the signed-in user follows a sign-in or sign-out at once.
    private val _user = MutableStateFlow(
        prefs.getString(KEY_USERNAME, null)?.let {
            SavedUser(prefs.getInt(KEY_USER_ID, 0), it, prefs.getString(KEY_AVATAR, null))
        }
    )
    val user: StateFlow<SavedUser?> = _user

    fun saveUser(userId: Int, username: String, avatar: String?) {
        prefs.edit().putInt(KEY_USER_ID, userId).putString(KEY_USERNAME, username)
            .putString(KEY_AVATAR, avatar).apply()
        _user.value = SavedUser(userId, username, avatar)
    }

    fun clearUser() {
        prefs.edit().remove(KEY_USER_ID).remove(KEY_USERNAME).remove(KEY_AVATAR).apply()
        _user.value = null
    }

    fun setDarkMode(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_DARK_MODE, enabled).apply()
        _darkMode.value = enabled
    }

    data class SavedUser(val id: Int, val username: String, val avatar: String?)

    private companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_USERNAME = "username"
        const val KEY_AVATAR = "avatar"
        const val KEY_DARK_MODE = "dark_mode"
    }
}
