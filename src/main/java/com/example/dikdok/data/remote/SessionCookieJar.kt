package com.example.dikdok.data.remote

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Keeps the server's cookies (the PHP session among them) in SharedPreferences, so a signed-in
 * user stays signed in across app starts.
 */
class SessionCookieJar(context: Context) : CookieJar {
    private val prefs = context.getSharedPreferences("dikdok_cookies", Context.MODE_PRIVATE)
    private val cookies = mutableMapOf<String, Cookie>()

    init {
        // Stored as Set-Cookie header lines against the URL they came from.
        prefs.all.forEach { (key, value) ->
            val url = key.substringAfter('|').toHttpUrlOrNull()
            val cookie = url?.let { Cookie.parse(it, value as String) }
            if (cookie != null) cookies[key] = cookie
        }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val edit = prefs.edit()
        for (cookie in cookies) {
            val key = "${cookie.name}@${cookie.domain}${cookie.path}|$url"
            this.cookies.keys.filter { it.substringBefore('|') == key.substringBefore('|') }.forEach {
                this.cookies.remove(it)
                edit.remove(it)
            }
            // An expired cookie is the server deleting it (logout).
            if (cookie.expiresAt > System.currentTimeMillis()) {
                this.cookies[key] = cookie
                edit.putString(key, cookie.toString())
            }
        }
        edit.apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        return cookies.values.filter { it.expiresAt > now && it.matches(url) }
    }

    @Synchronized
    fun clear() {
        cookies.clear()
        prefs.edit().clear().apply()
    }
}
