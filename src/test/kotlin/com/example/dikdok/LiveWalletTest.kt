/*
 * Exercises live streams and the wallet through the UI, with a second account acting on the server
 * through its ApiService so that one side sees the other's comments, likes, gifts and the stream's
 * end arrive. The last two tests build a WatchLiveViewModel directly over a viewer's API and read
 * its uiState after moving time on with advance, so its sync cursors are checked without any
 * screen. Shared helpers send a rose through the gift sheet, wait for a Robolectric toast, and
 * reach the live list or the wallet through the profile's features hub.
 */
package com.example.dikdok

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.dikdok.data.model.CommentRequest
import com.example.dikdok.data.model.StartLiveRequest
import com.example.dikdok.data.repository.LiveRepository
import com.example.dikdok.data.repository.VideoRepository
import com.example.dikdok.ui.live.WatchLiveViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Live streams (go live, watch, end) and the wallet; then the sync rules the watch screen rests on. */
class LiveWalletTest : AppTest() {

    @Test
    fun hostGoesLiveSeesAViewersCommentAndLikesAndEndsTheStream() {
        // The host uses the app; b below acts only through the API.
        signInApp("a")
        launch()
        openFromHub(R.string.live)
        waitForText(context.getString(R.string.go_live)).performClick()
        waitForText("Yayın başlığı")
        compose.onNode(hasSetTextAction()).performTextInput("Axşam söhbəti")
        // The go_live text can match more than one node on this screen; requiring a click action
        // picks the button.
        compose.onNode(hasText(context.getString(R.string.go_live)) and hasClickAction()).performClick()
        waitForText("Yayını bitir")

        val b = userApi("b")
        // single() also checks that exactly one stream is live, the one just started.
        val live = runBlocking { b.getLiveStreams().streams.single() }
        assertEquals("Axşam söhbəti", live.title)
        runBlocking {
            b.incrementViewer(mapOf("stream_id" to live.streamId))
            b.addComment(CommentRequest(0, "Salam", null, live.streamId))
            // times 3 counts as three likes in one call, which is why the host's screen must show
            // 3.
            b.likeStream(mapOf("stream_id" to live.streamId, "times" to 3))
        }
        // Time moves on so the host's screen syncs before the comment and the count are looked
        // for.
        advance(3500)
        waitForText("b: Salam")
        waitForText("3")

        compose.onNodeWithText("Yayını bitir").performClick()
        waitForText("Yayın başlığı")
        // After the host ends it, a sync from cursors 0 and 0 reports the stream as ended.
        assertTrue(runBlocking { b.syncStream(live.streamId, 0, 0) }.ended)
    }

    @Test
    fun viewerOpensAStreamFromTheListGiftsOnlyWithBalanceAndSeesItEnd() {
        val a = userApi("a")
        val c = userApi("c")
        val streamId = runBlocking {
            // Two streams with one comment each, so a screen showing the wrong stream's comments
            // would be caught.
            c.startLive(StartLiveRequest("Səhər yayını")).streamId.also { c.addComment(CommentRequest(0, "Sabahınız xeyir", null, it)) }
            a.startLive(StartLiveRequest("Axşam söhbəti")).streamId.also { a.addComment(CommentRequest(0, "Xoş gəldiniz", null, it)) }
        }
        signInApp("b")
        launch()
        openFromHub(R.string.live)
        waitForText("Axşam söhbəti").performClick()
        // The tapped stream's own id reached the screen: its comments, not the other stream's.
        waitForText("a: Xoş gəldiniz")
        compose.onAllNodesWithText("c: Sabahınız xeyir").assertCountEquals(0)

        compose.onNodeWithContentDescription("Bəyən").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Salam")
        compose.onNodeWithContentDescription("Göndər").performClick()
        waitForText("b: Salam")
        // One tap on Bəyən reached the server as exactly one like.
        assertEquals(1, runBlocking { a.syncStream(streamId, 0, 0) }.likeCount)

        // b starts with no balance, so the first rose is refused; the credit of 100 lets the
        // second go through.
        sendRose()
        waitForToast("Balansınız yetərli deyil")
        server.credit("b", 100.0)
        sendRose()
        waitForToast("Hədiyyə göndərildi!")
        waitForText("b hədiyyə göndərdi: rose")
        // The host's earnings are exactly 1.0 after one rose, compared with zero tolerance.
        assertEquals(1.0, runBlocking { a.getWalletInfo() }.earnings, 0.0)

        runBlocking { a.stopLive() }
        // The viewer learns of the end only through a later sync, hence the advance before
        // waiting.
        advance(3500)
        waitForText("Yayın bitdi")
    }

    @Test
    fun walletShowsTheBalanceAndATopUpComesBackUnpaid() {
        signInApp("w")
        server.credit("w", 25.0)
        launch()
        openFromHub(R.string.wallet)
        // A balance of 25.0 shows with two decimals and the manat sign.
        waitForText("25.00 ₼")
        compose.onNodeWithText(context.getString(R.string.top_up)).performClick()
        waitForText("Ödəniş tamamlanmadı")
        // The unfinished top-up left the server balance at 25.0.
        assertEquals(25.0, runBlocking { userApi("w").getWalletInfo() }.balance, 0.0)
    }

    @Test
    fun syncKeepsTheLast100CommentsAndTakesEachGiftOnce() {
        val a = userApi("a")
        val streamId = runBlocking {
            a.startLive(StartLiveRequest("Yayım")).streamId.also {
                // 105 comments whose texts run from "şərh 1" to "şərh 105".
                repeat(105) { n -> a.addComment(CommentRequest(0, "şərh ${n + 1}", null, it)) }
            }
        }
        val b = userApi("b")
        // 5.0 is enough for the one rose sent straight through the API below.
        server.credit("b", 5.0)
        // Built over b's API with no screen; initStream starts its sync of the given stream.
        val viewModel = WatchLiveViewModel(LiveRepository(b), VideoRepository(b), b)
        viewModel.initStream(streamId)
        advance(3500)
        runBlocking { b.sendGift(mapOf("stream_id" to streamId, "gift" to "rose", "value" to 1)) }
        // Several polls after the gift: each must ask only for what is newer than its cursors.
        advance(10_000)
        val state = viewModel.uiState.value
        // Only the newest 100 remain, 6 to 105 in order; a poll that fetched old comments or the
        // gift again would show as duplicates here or a second rose below.
        assertEquals((6..105).map { "şərh $it" }, state.comments.map { it.comment })
        assertEquals(listOf("rose"), state.recentEvents.map { it.gift })
    }

    @Test
    fun aLaterStreamOnTheSameViewModelStartsFromItsOwnFirstComments() {
        val c = userApi("c")
        val a = userApi("a")
        val first = runBlocking { c.startLive(StartLiveRequest("Səhər")).streamId.also { c.addComment(CommentRequest(0, "səhər", null, it)) } }
        val second = runBlocking { a.startLive(StartLiveRequest("Axşam")).streamId.also { a.addComment(CommentRequest(0, "axşam", null, it)) } }
        val b = userApi("b")
        val viewModel = WatchLiveViewModel(LiveRepository(b), VideoRepository(b), b)
        viewModel.initStream(second)
        advance(3500)
        runBlocking { a.stopLive() }
        advance(7000)
        assertTrue(viewModel.uiState.value.isEnded)
        // The first stream's comment has the lower id, and the ended stream must not stop the new sync.
        viewModel.initStream(first)
        advance(3500)
        // Only the new stream's single comment is listed; nothing from the ended one remains.
        assertEquals(listOf("səhər"), viewModel.uiState.value.comments.map { it.comment })
        assertFalse(viewModel.uiState.value.isEnded)
    }

    private fun sendRose() {
        compose.onNodeWithContentDescription("Hədiyyə").performClick()
        waitForText("Qızılgül").performClick()
    }

    /**
     * Polls Robolectric's latest toast until it matches, failing after 10 s of wall-clock time
     * with the text last seen.
     */
    private fun waitForToast(text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() != text) {
            check(System.currentTimeMillis() < end) { "No toast \"$text\"; last: ${ShadowToast.getTextOfLatestToast()}" }
            advance(100)
        }
    }

    /** The profile's menu opens the features hub, which lists the live streams and the wallet. */
    private fun openFromHub(label: Int) {
        compose.onNodeWithText(context.getString(R.string.profile)).performClick()
        waitForIcon(context.getString(R.string.features_tab)).performClick()
        waitForText(context.getString(label)).performClick()
    }
}
