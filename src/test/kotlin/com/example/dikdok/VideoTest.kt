/*
 * Tests the vertical video pager, the like, save and follow controls and the comments sheet. Each
 * test seeds uploads and comments through per-user API clients, launches the app and checks both
 * the screen and what the server reports. open taps a title and waits for the Bəyən icon before a
 * test goes on. until polls a condition while advancing the test clock, and it fails after ten
 * seconds of wall time with a message naming what was awaited.
 */
package com.example.dikdok

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.TextRange
import com.example.dikdok.data.model.CommentLikeRequest
import com.example.dikdok.data.model.CommentRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The video pages (swipe, like, save, follow) and the comments sheet. */
class VideoTest : AppTest() {
    /**
     * The what label is placed in the failure message, so a timeout says which server state never
     * arrived.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Not in time: $what" }
            advance(100)
        }
    }

    /**
     * The Bəyən icon appears only on the video page, so waiting for it shows that the tap opened
     * the video and did not only reach the list.
     */
    private fun open(title: String) {
        waitForText(title).performClick()
        waitForIcon("Bəyən")
    }

    @Test
    fun tappingAVideoOpensItAndSwipingUpShowsTheNext() {
        upload(userApi("aysel"), "Aysel videosu")
        upload(userApi("murad"), "Murad videosu")
        launch()
        // The second upload is opened. The first uploader's handle is waited for only as present
        // in the tree; after swipeUp the two must swap, with that one displayed and the opened one
        // no longer displayed.
        open("Murad videosu")
        waitForText("@murad").assertIsDisplayed()
        waitForText("@aysel")
        compose.onNode(hasScrollAction()).performTouchInput { swipeUp() }
        // waitForIdle lets the swipe settle before the display assertions run.
        compose.waitForIdle()
        compose.onNodeWithText("@aysel").assertIsDisplayed()
        compose.onNodeWithText("@murad").assertIsNotDisplayed()
    }

    @Test
    fun aGuestsLikeAsksToSignInAndIsNotKept() {
        val aysel = userApi("aysel")
        val video = upload(aysel, "Aysel videosu")
        launch()
        open("Aysel videosu")
        compose.onNodeWithContentDescription("Bəyən").performClick()
        waitForText("Giriş Et")
        // advance(300) gives a like request time to reach the server before the count is read. A
        // count of 0 shows the guest's tap left nothing there.
        advance(300)
        assertEquals(0, runBlocking { aysel.getVideoDetails(video.slug, video.id) }.video!!.likesCount)
    }

    @Test
    fun likeSaveAndFollowChangeOnScreenAndOnTheServer() {
        val video = upload(userApi("aysel"), "Aysel videosu")
        signInApp("me")
        launch()
        open("Aysel videosu")
        compose.onNodeWithContentDescription("Bəyən").performClick()
        // 1 is the new likes count shown after the tap on a video that had none.
        waitForText("1")
        compose.onNodeWithContentDescription("Yadda saxla").performClick()
        compose.onNodeWithText("İzlə").performClick()
        waitForText("İzlənilir")
        // This client uses the same account as the app. Its liked tab, its saved tab and its
        // isFollowed flag on the uploader's profile must all hold in the same poll before until
        // returns.
        val me = userApi("me")
        until("kept on the server") {
            runBlocking {
                me.getOtherUserProfile("me", "liked").videos.orEmpty().any { it.id == video.id } &&
                    me.getOtherUserProfile("me", "saved").videos.orEmpty().any { it.id == video.id } &&
                    me.getOtherUserProfile("aysel").user!!.isFollowed
            }
        }
    }

    @Test
    fun aLikeTheServerRefusesIsPutBackAndAsksToSignIn() {
        val aysel = userApi("aysel")
        val video = upload(aysel, "Aysel videosu")
        // The uploader likes the video first, so the count starts at 1. A refused tap must end
        // with 1 on screen and 1 on the server.
        runBlocking { aysel.toggleLike(video.id) }
        signInApp("me")
        // The app still holds its user, but the session behind it is gone.
        context.getSharedPreferences("dikdok_cookies", 0).edit().clear().commit()
        launch()
        open("Aysel videosu")
        compose.onNodeWithContentDescription("Bəyən").performClick()
        waitForText("Giriş Et")
        waitForText("1")
        // This works together with the wait for "1": no "2" remains, so a raised count was not
        // kept after the refusal.
        compose.onNodeWithText("2").assertDoesNotExist()
        assertEquals(1, runBlocking { aysel.getVideoDetails(video.slug, video.id) }.video!!.likesCount)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun commentsSheetListsAddsRepliesAndLikesWithTheServersCount() {
        val aysel = userApi("aysel")
        val video = upload(aysel, "Aysel videosu")
        // addComment's answer lists the video's comments, and single fails unless this comment is
        // the only one. Its id is kept to check the reply's parent and the like count.
        val first = runBlocking { userApi("murad").addComment(CommentRequest(video.id, "Çox gözəl!", null)) }
            .comments.single()
        signInApp("me")
        launch()
        open("Aysel videosu")
        compose.onNodeWithContentDescription("Şərhlər").performClick()
        waitForText("Çox gözəl!")

        // Liked by another user since the sheet loaded: the count shown is the server's, not a local +1.
        runBlocking { aysel.toggleCommentLike(CommentLikeRequest(first.id)) }
        // The sheet loaded with 0 likes. A local +1 would show 1, while the server's reply counts
        // both likes and gives 2.
        compose.onNodeWithContentDescription("Şərhi bəyən").performClick()
        waitForText("2")

        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("Mənim şərhim")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("Mənim şərhim")

        // Index 0 must be the seeded comment's reply button. The parentId assertion at the end
        // confirms this.
        compose.onAllNodesWithText("Cavab ver")[0].performClick()
        field.assert(hasText("@murad "))
        // "@murad " is 7 characters, the handle plus a space, so TextRange(7) puts the cursor
        // after the prefill and the typed text is appended to it.
        field.performTextInputSelection(TextRange(7))
        field.performTextInput("Sağ ol")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("@murad Sağ ol")

        // The comments are read back through the uploader's client: the reply must point to the
        // first comment, and the first comment's count must be 2.
        val comments = runBlocking { aysel.getComments(video.id) }.comments
        assertEquals(first.id, comments.single { it.comment == "@murad Sağ ol" }.parentId)
        assertEquals(2, comments.single { it.id == first.id }.likesCount)
    }
}
