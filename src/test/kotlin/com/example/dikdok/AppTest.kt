/*
 * Base for app tests: each test gets its own ApiStandIn server on the port of the app's base_url,
 * and the activity and server are closed afterwards. Helpers build other users' sessions, sign the
 * app in, upload videos, and drive Robolectric's main looper until Compose shows what a test waits
 * for. Tests call launch() themselves, after any setup the app should see at start.
 */
package com.example.dikdok

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.dikdok.data.local.PreferenceManager
import com.example.dikdok.data.remote.ApiService
import com.example.dikdok.data.repository.AuthRepository
import com.example.dikdok.di.NetworkModule
import com.example.dikdok.stubs.ApiStandIn
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs the app as its user would: the API stand-in in-process, MainActivity under Robolectric with
 * the real Hilt component, screens driven through Compose's test rule.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTest {
    /**
     * An empty rule, since each test launches MainActivity itself through launch().
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val server = ApiStandIn()
    protected var scenario: ActivityScenario<MainActivity>? = null
    protected val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // On the port of the app's base_url setting, where the app looks for its server.
        val baseUrl = context.getString(context.resources.getIdentifier("base_url", "string", context.packageName))
        // java.net.URI gives -1 when base_url names no port.
        server.start(java.net.URI(baseUrl).port)
    }

    @After
    fun stopAll() {
        // The activity closes before the server stops.
        scenario?.close()
        server.stop()
    }

    protected fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    /** Another user's own session with the stand-in, through the app's API interface. */
    protected fun userApi(username: String, password: String = "secret1"): ApiService {
        // Its own client and MemoryCookieJar, so this session never touches the app's stored
        // cookies.
        val retrofit = NetworkModule.provideRetrofit(
            context, NetworkModule.provideOkHttpClient(NetworkModule.provideLoggingInterceptor(), MemoryCookieJar())
        )
        val api = NetworkModule.provideApiService(retrofit)
        runBlocking {
            api.register(username, "$username@example.com", password, password, username, "Test").close()
            // Registers, reads the csrf token from the login page's HTML and logs in with it; each
            // response is closed to free its connection. The !! fails the test if the page carries
            // no csrf field.
            val csrf = Regex("""name="csrf"\s+value="([^"]*)"""").find(api.getLoginPage().string())!!.groupValues[1]
            api.login(username, password, csrf = csrf).body()?.close()
        }
        return api
    }

    /** Signs the app itself in (its stored user and session cookie) before it starts. */
    protected fun signInApp(username: String, password: String = "secret1") {
        val jar = NetworkModule.provideCookieJar(context)
        val api = NetworkModule.provideApiService(
            NetworkModule.provideRetrofit(
                context, NetworkModule.provideOkHttpClient(NetworkModule.provideLoggingInterceptor(), jar)
            )
        )
        runBlocking {
            // Uses the app's own cookie jar and PreferenceManager, so the app launched afterwards
            // finds the user; getOrThrow fails the test if registration fails.
            AuthRepository(api, PreferenceManager(context), jar)
                .register(username, "$username@example.com", password, password, username, "Test").getOrThrow()
        }
    }

    protected fun upload(api: ApiService, title: String, hashtags: String = "", allowComments: Boolean = true) =
        runBlocking {
            fun part(name: String, value: String) = MultipartBody.Part.createFormData(name, value)
            // 64 bytes, 0 to 63, sent as an mp4. single() fails unless the answer lists exactly
            // one video, which is then returned.
            val video = MultipartBody.Part.createFormData(
                "video", "clip.mp4", ByteArray(64) { it.toByte() }.toRequestBody("video/mp4".toMediaType())
            )
            api.uploadVideo(
                title = part("title", title), description = part("description", "$title haqqında"),
                hashtags = part("hashtags", hashtags), allowComments = part("allow_comments", if (allowComments) "1" else "0"),
                allowDownload = part("allow_download", "1"), video = video
            ).videos!!.single()
        }

    /** Lets time pass on the main looper (debounces, polling) while the network answers. */
    protected fun advance(millis: Long) {
        // Runs in 100ms steps, so other amounts round up: 250 gives three steps, or 300ms of
        // looper time. The 10ms real sleep gives the network threads time to answer.
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            left -= 100
        }
        compose.waitForIdle()
    }

    protected fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 10_000): SemanticsNodeInteraction {
        val end = System.currentTimeMillis() + timeoutMs
        // Polls the unmerged tree, so text inside merged nodes such as buttons is found. Each
        // round gives 50ms of looper time and 20ms of real time, until a node matches or check
        // throws after the timeout; the first match is returned.
        while (compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "Not shown in time: ${matcher.description}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            compose.waitForIdle()
        }
        return compose.onAllNodes(matcher, useUnmergedTree = true).onFirst()
    }

    protected fun waitForText(text: String, substring: Boolean = false) = waitFor(hasText(text, substring = substring))
    protected fun waitForIcon(description: String) = waitFor(hasContentDescription(description))

    /** The window as drawn, as a PNG under target/screenshots (tests run under @GraphicsMode NATIVE). */
    protected fun screenshot(name: String) {
        // Needs launch() first. The decor view is drawn into a bitmap of its size and written as a
        // PNG under target/screenshots, relative to the working directory.
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private class MemoryCookieJar : CookieJar {
        /**
         * Cookies are keyed by name only, so a later cookie replaces an earlier one of that name
         * whatever its domain or path. loadForRequest ignores the URL and leaves out expired
         * cookies.
         */
        private val cookies = mutableMapOf<String, Cookie>()
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = cookies.forEach { this.cookies[it.name] = it }
        override fun loadForRequest(url: HttpUrl) = cookies.values.filter { it.expiresAt > System.currentTimeMillis() }
    }
}
