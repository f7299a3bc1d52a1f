package com.example.dikdok.data.repository

import javax.inject.Inject
import com.example.dikdok.data.local.PreferenceManager
import com.example.dikdok.data.model.User
import com.example.dikdok.data.remote.ApiService
import com.example.dikdok.data.remote.SessionCookieJar
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.CookieJar

/**
 * Signing in, up and out. The login and register endpoints are the site's HTML pages, not JSON:
 * the session cookie is the proof of a sign-in, and a refusal is the page's error text.
 */
class AuthRepository @Inject constructor(
    private val apiService: ApiService,
    private val preferenceManager: PreferenceManager,
    private val cookieJar: CookieJar
) {
    suspend fun login(username: String, password: String): Result<User> = apiCall({ true }, { null }) {
        // The login form carries a csrf token that the post must send back.
        val csrf = CSRF.find(apiService.getLoginPage().use { it.string() })?.groupValues?.get(1).orEmpty()
        val page = apiService.login(username, password, csrf = csrf).body()?.use { it.string() }.orEmpty()
        pageError(page)?.let { throw Exception(it) }
        rememberSignedInUser()
    }

    suspend fun register(
        username: String,
        email: String,
        password: String,
        passwordConfirm: String,
        firstName: String,
        lastName: String
    ): Result<User> = apiCall({ true }, { null }) {
        val page = apiService.register(username, email, password, passwordConfirm, firstName, lastName)
            .use { it.string() }
        pageError(page)?.let { throw Exception(it) }
        login(username, password).getOrThrow()
    }

    suspend fun logout() {
        try {
            apiService.logout().close()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Signed out locally all the same: the session dies with its cookie.
        }
        preferenceManager.clearUser()
        (cookieJar as? SessionCookieJar)?.clear()
    }

    // The account endpoint answers only with a live session, so it tells whether the sign-in took.
    private suspend fun rememberSignedInUser(): User {
        val response = apiService.getUserProfile()
        val user = response.user
        if (!response.success || user == null) throw Exception(response.error ?: "Giriş alınmadı")
        preferenceManager.saveUser(user.id, user.username, user.profilePicture)
        return user
    }

    private fun pageError(page: String): String? = ERROR.find(page)?.groupValues?.get(1)?.trim()

    private companion object {
        val CSRF = Regex("""name="csrf"\s+value="([^"]*)"""")
        val ERROR = Regex("""<div class="error">([^<]*)</div>""")
    }
}
