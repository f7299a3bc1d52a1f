package com.example.dikdok

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.dikdok.data.model.MessageRequest
import kotlinx.coroutines.runBlocking
import org.junit.Test

/**
 * The graph: the Int arguments of its routes reach their screens, guests are sent back to the
 * feed with the sign-in sheet, and Back returns. Taken elsewhere on the same paths: a story ring (FeedTest),
 * a live stream from the list (LiveWalletTest), a guest on the upload tab (SearchUploadTest).
 */
class NavigationTest : AppTest() {

    @Test
    fun messageNotificationOpensTheChatWithItsSender() {
        val rauf = userApi("rauf")
        val sevda = userApi("sevda")
        signInApp("me")
        runBlocking {
            val me = rauf.getOtherUserProfile("me").user!!.id
            rauf.sendMessage(MessageRequest(me, "Rauf yazır"))
            sevda.sendMessage(MessageRequest(me, "Sevda yazır"))
        }
        launch()
        compose.onNodeWithText("Mesajlar").performClick()
        waitForText("Bildirişlər").performClick()
        waitForText("sevda").performClick()
        waitForText("Sevda yazır")
        compose.onAllNodesWithText("Rauf yazır").assertCountEquals(0)
        pressBack()
        waitForText("Bildirişlər")
    }

    @Test
    fun profileVideoOpensThatVideoWithItsOwnersVideosNext() {
        signInApp("me")
        val me = userApi("me")
        upload(me, "Birinci")
        upload(me, "İkinci")
        upload(userApi("zaur"), "Başqa")
        launch()
        compose.onNodeWithText(context.getString(R.string.profile)).performClick()
        waitForText("Birinci").performClick()
        waitForText("Birinci haqqında").assertIsDisplayed()
        // The page beside it is the owner's other video: the owner's id and the feed reached the screen too.
        waitForText("İkinci haqqında")
        compose.onAllNodesWithText("Başqa", substring = true).assertCountEquals(0)
        pressBack()
        waitForText("Birinci").assertIsDisplayed()
    }

    @Test
    fun guestsAreSentToTheFeedWithTheSignInSheet() {
        userApi("lale")
        server.addStory("lale")
        launch()
        waitForText("lale")
        compose.onNodeWithText("Mesajlar").performClick()
        waitForText("Giriş Et")
        compose.onAllNodesWithText("Bildirişlər").assertCountEquals(0)
        compose.onNodeWithText("lale").assertIsDisplayed()

        compose.onNodeWithText("Bağla").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("lale").performClick()
        waitForText("Giriş Et")
        compose.onAllNodesWithContentDescription("Bağla").assertCountEquals(0)
    }

    private fun pressBack() {
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }
}
