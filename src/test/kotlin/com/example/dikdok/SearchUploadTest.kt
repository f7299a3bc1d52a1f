/*
 * Tests the search screen and the upload screen on Robolectric with the Compose test API. Each
 * test first builds the server's state through per-user API clients from userApi and upload, then
 * launches the app, then checks both the screen and what a separate client reads back from the
 * server. Waiting works by polling: until re-checks a condition between advance(100) steps for up
 * to ten seconds of wall time, and waitGone uses it to wait until a text has left the tree. The
 * upload test hands a content Uri to the app through a shadowed content resolver and a shadowed
 * activity result.
 */
package com.example.dikdok

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Search (query, tabs, follow from the results) and upload. */
class SearchUploadTest : AppTest() {

    @Test
    fun findsTheUserAndTheMatchingVideosAfterTheDebounceAndFollowsFromTheList() {
        // Both videos are uploaded before launch(), so the first load of the search screen already
        // has them.
        val nigar = userApi("nigar")
        upload(nigar, "Nigar mətbəxdə")
        upload(nigar, "Dağ yolu")
        // The app runs as a different user from the uploader, so the follow later in this test
        // targets someone else.
        signInApp("murad")
        launch()
        compose.onNodeWithText("Axtar").performClick()
        waitForText("Dağ yolu") // the empty query lists every video

        // The query's case differs from the title's "Nigar", so the match has to ignore case.
        // waitGone on the other title proves the list was narrowed, not only that the match
        // appeared.
        compose.onNode(hasSetTextAction()).performTextInput("nigar")
        advance(600)
        waitForText("Nigar mətbəxdə")
        waitGone("Dağ yolu")

        compose.onNodeWithText("İstifadəçilər").performClick()
        advance(600)
        waitForText("0 İzləyici")
        compose.onNodeWithText("İzlə").performClick()
        waitForText("İzlənilir")
        // The İzlənilir label could be a local flip alone, so the follower count is polled through
        // the followed user's own client until it reads 1.
        until { runBlocking { nigar.getOtherUserProfile("nigar").user!!.followersCount } == 1 }

        // performTextReplacement replaces the whole field rather than appending, so the query
        // becomes exactly this string, which no name or title here contains.
        compose.onNode(hasSetTextAction()).performTextReplacement("qzxwv")
        advance(600)
        waitForText("Heç bir nəticə tapılmadı")
    }

    @Test
    fun aRefusedFollowFlipsBackWithAToastAndAGuestIsSentFromUploadToTheFeed() {
        // There is no signInApp call, so the app runs as a guest and its follow request is
        // expected to be refused.
        userApi("nigar")
        launch()
        compose.onNodeWithText("Axtar").performClick()
        waitForText("İstifadəçilər").performClick()
        advance(600)
        waitForText("İzlə").performClick()
        until { ShadowToast.getTextOfLatestToast() == "Xəta baş verdi" }
        compose.waitForIdle()
        // No İzlənilir and an İzlə that still exists together show that the button went back to
        // its first state after the refusal toast.
        compose.onAllNodesWithText("İzlənilir").assertCountEquals(0)
        compose.onNodeWithText("İzlə").assertExists()

        compose.onNodeWithText("Yüklə").performClick()
        waitForText("Giriş Et")
        compose.onNode(hasText("Ana səhifə") and isSelected()).assertExists()
    }

    @Test
    fun publishesThePickedVideoWithTheFormAsTheServerReceivesIt() {
        signInApp("leyla")
        launch()
        // A picker hands back a content Uri; its stream records whether it is read on the main thread.
        val picked = Uri.parse("content://media/external/video/media/7")
        // This stays null if the stream is never opened, so the later assertEquals(false,
        // readOnMain) fails both for a read on the main thread and for no read at all.
        var readOnMain: Boolean? = null
        shadowOf(context.contentResolver).registerInputStreamSupplier(picked) {
            readOnMain = Looper.myLooper() == Looper.getMainLooper()
            // 256 bytes, each the byte of its index: any non-empty content serves here.
            ByteArrayInputStream(ByteArray(256) { it.toByte() })
        }
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)

        compose.onNodeWithText("Yüklə").performClick()
        waitForText("Yükləmək üçün video seçin").performClick()
        advance(200)
        // The activity's shadow gives back the last activity started for a result. The action
        // check makes sure it is the picker, and receiveResult answers it with picked and
        // RESULT_OK.
        scenario!!.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        waitForIcon("Sil")
        // A video is picked but the form is still empty, and sharing must not be possible yet.
        compose.onNodeWithText("Paylaş").assertIsNotEnabled()

        compose.onNodeWithText("Başlıq").performTextInput("Xəzər sahili")
        compose.onNodeWithText("Təsvir").performTextInput("Axşam sahildə")
        // substring = true because the hashtag field's label holds more text than this word.
        compose.onNodeWithText("Hashtaglar", substring = true).performTextInput("dəniz")
        // The lower controls are scrolled to before the click. The click turns comments off, which
        // assertFalse(stored.allowComments) checks at the end.
        compose.onNodeWithText("Şərhlərə icazə ver").performScrollTo().performClick()
        compose.onNodeWithText("Paylaş").performScrollTo().assertIsEnabled().performClick()

        waitForText("Video uğurla paylaşıldı!")
        waitForText("Yükləmək üçün video seçin")
        compose.onAllNodesWithText("Xəzər sahili").assertCountEquals(0)
        assertEquals(false, readOnMain)
        // Publishing must leave no temp_video_ file behind in the cache directory.
        assertTrue(context.cacheDir.listFiles().orEmpty().none { it.name.startsWith("temp_video_") })

        // A third user reads the video back, so the check covers what the server stored and not
        // what the uploader's session shows.
        val viewer = userApi("kamran")
        runBlocking {
            // single throws on zero or on two matches, so the title must appear exactly once on
            // the first feed page.
            val inFeed = viewer.getVideos(1).videos.orEmpty().single { it.title == "Xəzər sahili" }
            assertTrue(viewer.getOtherUserProfile("leyla").videos.orEmpty().any { it.id == inFeed.id })
            val stored = viewer.getVideoDetails(inFeed.slug).video!!
            assertEquals("Axşam sahildə", stored.description)
            assertEquals("dəniz", stored.hashtags)
            assertFalse(stored.allowComments)
        }
    }

    /**
     * Timing is measured in wall-clock time while the test clock moves 100 per try, so conditions
     * that need the app's clock to run can still come true. After ten seconds, check throws
     * IllegalStateException with the message.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition not met in time" }
            advance(100)
        }
    }

    /**
     * useUnmergedTree = true also searches nodes merged into their parents, so a text inside a
     * merged item still counts as present.
     */
    private fun waitGone(text: String) =
        until { compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
}
