/*
 * Checks chat, the inbox and notifications between two accounts, one signed into the app and the
 * other acting through its ApiService. A java.util.logging handler on OkHttp's logger collects
 * each GET to api/messages.php while a test runs, and the tests read that list to see which cursor
 * the app sent and whether polling stopped. The handler is attached before each test and removed
 * after it, so it does not stay on the shared logger.
 */
package com.example.dikdok

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.dikdok.data.model.CommentRequest
import com.example.dikdok.data.model.FollowRequest
import com.example.dikdok.data.model.MessageRequest
import com.example.dikdok.data.remote.ApiService
import java.util.Collections
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Chat, inbox (with its polling) and notifications, with two accounts. */
class MessagesTest : AppTest() {

    // The app's OkHttp logs each request ("--> GET url") through java.util.logging on the JVM:
    // the messages.php ones tell what the app asked and when.
    private val okHttpLog = Logger.getLogger("okhttp3.OkHttpClient")
    /**
     * Synchronized because the handler can be called from OkHttp's threads while the test reads or
     * clears the list.
     */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val listener = object : Handler() {
        override fun publish(record: LogRecord) {
            // Records without a message are skipped; only GET lines for the messages endpoint are
            // kept, so sends and other calls never count.
            val line = record.message ?: return
            if (line.startsWith("--> GET") && "api/messages.php" in line) requests += line
        }
        override fun flush() {}
        override fun close() {}
    }

    @Before
    fun listen() = okHttpLog.addHandler(listener)

    @After
    fun stopListening() = okHttpLog.removeHandler(listener)

    @Test
    fun sendsFromTheProfilesChatButtonAndAsksOnlyForNewerMessages() {
        val bahar = userApi("bahar")
        signInApp("arif")
        launch()
        compose.onNodeWithText("Axtar").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("bahar")
        compose.onNodeWithText("İstifadəçilər").performClick()
        // Time moves on so the search runs before its result is looked for.
        advance(600)
        // bahar's row is found by its follower count text, 0 for a new account, and opened.
        waitForText("0 İzləyici").performClick()
        waitForText("Mesaj").performClick()

        waitForText("Mesaj yazın...")
        compose.onNode(hasSetTextAction()).performTextInput("Salam, Bahar!")
        compose.onNodeWithContentDescription("Göndər").performClick()
        // The text must be on a node that is not the input field, so the field still holding the
        // typed text cannot satisfy the wait.
        waitFor(hasText("Salam, Bahar!") and !hasSetTextAction())
        val arifId = idOf(bahar, "arif")
        val baharId = idOf(bahar, "bahar")
        // single() shows the send reached the server exactly once.
        val sent = runBlocking { bahar.getChatMessages(arifId).messages }.single()
        assertEquals("Salam, Bahar!", sent.message)

        val reply = runBlocking { bahar.sendMessage(MessageRequest(arifId, "Salam, Arif!")) }.messages.single()
        // Two waits of 4.5 s: the first lets a poll bring the reply, the second lets a later poll
        // be logged with the newer cursor.
        advance(4500)
        waitForText("Salam, Arif!")
        advance(4500)
        val lastAsked = requests.last { "with=$baharId" in it }
        // The last poll for this chat must ask for messages after the reply's id; the trailing &
        // stops a longer id that begins with the same digits from matching.
        assertTrue(lastAsked, "after_id=${reply.id}&" in lastAsked)
        // The own message is listed once, so no poll brought it back as new.
        compose.onAllNodesWithText("Salam, Bahar!").assertCountEquals(1)
    }

    @Test
    fun theInboxListsTheConversationPicksUpNewMessagesAndStopsPollingWhenLeft() {
        signInApp("bahar")
        val arif = userApi("arif")
        val baharId = idOf(arif, "bahar")
        runBlocking { arif.sendMessage(MessageRequest(baharId, "Salam")) }
        launch()
        compose.onNodeWithText("Mesajlar").performClick()
        waitForText("arif")
        waitForText("Salam")

        runBlocking { arif.sendMessage(MessageRequest(baharId, "Necəsən?")) }
        advance(4500)
        waitForText("Necəsən?")

        compose.onNodeWithText("Ana səhifə").performClick()
        // The first second after leaving is not counted, so a request already under way does not
        // fail the check; the next 9 s must log no messages.php GETs.
        advance(1000)
        requests.clear()
        advance(9000)
        assertEquals(emptyList<String>(), requests.toList())
    }

    @Test
    fun notificationsOpenTheFollowersProfileAndTheCommentedVideo() {
        signInApp("bahar")
        val video = upload(userApi("bahar"), "Göy göl")
        val arif = userApi("arif")
        runBlocking {
            // The follow and the comment on bahar's video make the two notifications tapped below.
            arif.toggleFollow(FollowRequest(idOf(arif, "bahar")))
            arif.addComment(CommentRequest(video.id, "Çox gözəl!", null))
        }
        launch()
        compose.onNodeWithText("Mesajlar").performClick()
        waitForText("Bildirişlər").performClick()
        waitForText("sizi izləməyə başladı").performClick()
        waitForText("@arif")
        compose.onNodeWithContentDescription("Geri").performClick()
        waitForText("videonuza şərh yazdı").performClick()
        waitForText("Göy göl")
    }

    /**
     * Looks up a user's id through any account's profile call; user!! fails the test if the
     * profile has no user.
     */
    private fun idOf(api: ApiService, username: String) =
        runBlocking { api.getOtherUserProfile(username).user!!.id }
}
