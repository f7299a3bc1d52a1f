/*
 * Drives the repositories against the test server through NetworkModule's own providers, so cookie
 * storage, request setup and error mapping are the ones the app builds. Each test makes its
 * ApiService from a CookieJar it chooses, which lets one test compare the jar used for login, a
 * second jar made from the same context, and NO_COOKIES. The checks cover login and logout with
 * the session cookie, the server's refusal text as the failure message, leaving already shown ids
 * out of a feed page, and a multipart upload read back through three endpoints.
 */
package com.example.dikdok

import com.example.dikdok.data.local.PreferenceManager
import com.example.dikdok.data.remote.ApiService
import com.example.dikdok.data.repository.AccountRepository
import com.example.dikdok.data.repository.AuthRepository
import com.example.dikdok.data.repository.UploadRepository
import com.example.dikdok.data.repository.VideoRepository
import com.example.dikdok.di.NetworkModule
import com.example.dikdok.util.VideoExclusionManager
import kotlinx.coroutines.runBlocking
import okhttp3.CookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the jobs rest on, through the real NetworkModule/Retrofit/OkHttp stack. */
class DataLayerTest : AppTest() {

    /**
     * Chains the providers by hand in dependency order: the logging interceptor and the jar go
     * into the OkHttp client, the client into Retrofit, and Retrofit into ApiService. The jar is
     * the only part a test varies.
     */
    private fun api(jar: CookieJar): ApiService = NetworkModule.provideApiService(
        NetworkModule.provideRetrofit(
            context, NetworkModule.provideOkHttpClient(NetworkModule.provideLoggingInterceptor(), jar)
        )
    )

    @Test
    fun loginSendsTheCsrfBackAndTheSessionCookieCarriesTheUser() = runBlocking<Unit> {
        // The account is made through userApi before this client signs in with its password.
        userApi("aysel")
        val jar = NetworkModule.provideCookieJar(context)
        val api = api(jar)
        val prefs = PreferenceManager(context)
        // getOrThrow fails the test at the login itself, not later as a wrong or missing username.
        AuthRepository(api, prefs, jar).login("aysel", "secret1").getOrThrow()
        assertEquals("aysel", AccountRepository(api).getUserProfile().getOrThrow().username)
        assertEquals("aysel", prefs.user.value?.username)
        // The cookie is kept for the next app start; without it the server asks for a sign-in.
        assertEquals("aysel", AccountRepository(api(NetworkModule.provideCookieJar(context))).getUserProfile().getOrThrow().username)
        // NO_COOKIES sends no session, so the server's sign-in message comes back as the Result's
        // failure message.
        assertEquals("Giriş tələb olunur", AccountRepository(api(CookieJar.NO_COOKIES)).getUserProfile().exceptionOrNull()?.message)

        // The same jar and prefs are reused after logout: the stored user is cleared and the
        // server no longer knows this client.
        AuthRepository(api, prefs, jar).logout()
        assertNull(prefs.user.value)
        assertEquals("Giriş tələb olunur", AccountRepository(api).getUserProfile().exceptionOrNull()?.message)
    }

    @Test
    fun theServersRefusalIsTheFailuresMessage() = runBlocking<Unit> {
        userApi("aysel")
        val jar = NetworkModule.provideCookieJar(context)
        val auth = AuthRepository(api(jar), PreferenceManager(context), jar)
        // A wrong password and a taken username each come back as a failed Result whose message is
        // the server's own text.
        assertEquals("İstifadəçi adı və ya şifrə yanlışdır", auth.login("aysel", "yanlış1").exceptionOrNull()?.message)
        assertEquals(
            "Bu istifadəçi adı artıq mövcuddur",
            auth.register("aysel", "a@example.com", "x", "x", "A", "B").exceptionOrNull()?.message
        )
    }

    @Test
    fun excludedIdsAreLeftOutOfTheNextFeedPage() = runBlocking<Unit> {
        val api = userApi("aysel")
        // Only the first two uploads are marked as shown; the third is the one page 1 should still
        // hold.
        val shown = listOf(upload(api, "Bir"), upload(api, "İki")).map { it.id }
        upload(api, "Üç")
        val exclusions = VideoExclusionManager().apply { add(shown) }
        // excludeParam() turns the manager's ids into the request parameter; with both excluded,
        // page 1 lists only "Üç".
        val page = VideoRepository(api).getVideos(1, excludeIds = exclusions.excludeParam()).getOrThrow()
        assertEquals(listOf("Üç"), page.videos!!.map { it.title })
    }

    @Test
    fun aMultipartUploadIsStoredAndListed() = runBlocking<Unit> {
        val api = userApi("aysel")
        // Form fields go as plain text parts: allow_comments "0" is what makes allowComments false
        // in the last check.
        UploadRepository(api).uploadVideo(
            part("title", "Xəzər sahili"), part("description", "Axşam"), part("hashtags", "#baku"),
            part("allow_comments", "0"), part("allow_download", "1"), video()
        ).getOrThrow()
        val videos = VideoRepository(api)
        val listed = videos.getVideos(1).getOrThrow().videos!!.single()
        assertEquals("Xəzər sahili", listed.title)
        // The uploader's "videos" tab must list the same video, matched by id.
        assertEquals(listOf(listed.id), videos.getProfileVideos("aysel", "videos", 1).getOrThrow().videos!!.map { it.id })
        assertFalse(api.getVideoDetails(listed.slug).video!!.allowComments)
    }

    private fun part(name: String, value: String) = MultipartBody.Part.createFormData(name, value)

    /**
     * The video part carries a file name and a video/mp4 media type; its 64 bytes are 0 through
     * 63.
     */
    private fun video() = MultipartBody.Part.createFormData(
        "video", "clip.mp4", ByteArray(64) { it.toByte() }.toRequestBody("video/mp4".toMediaType())
    )
}
