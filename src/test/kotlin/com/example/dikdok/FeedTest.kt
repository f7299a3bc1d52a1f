package com.example.dikdok

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The feed grid with its pages, and the stories row. */
class FeedTest : AppTest() {
    private val grid get() = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.IndexForKey))

    /** Where the grid holds the video with this id (its key), or -1 while it holds none. */
    private fun gridIndexOf(id: Int): Int = grid.fetchSemanticsNode().config[SemanticsProperties.IndexForKey](id)

    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Not in time: $what" }
            advance(100)
        }
    }

    @Test
    fun showsBothUsersVideosAndLoadsTheNextPageOnScrollWithoutRepeats() {
        val aysel = userApi("aysel")
        val murad = userApi("murad")
        val ids = (1..21).map { upload(if (it % 2 == 0) murad else aysel, "Video $it").id }
        launch()
        waitForText("Video 21")
        waitForText("Video 20")
        // Pages of 10, newest first: the first page fits the screen, so the second follows by itself.
        until("second page") { gridIndexOf(ids[1]) == 19 }
        assertEquals(-1, gridIndexOf(ids[0]))

        // New since the first pages: paging by offset alone would repeat a video and never show this one.
        val late = upload(murad, "Gec video").id
        grid.performScrollToKey(ids[1])
        until("third page") { gridIndexOf(ids[0]) != -1 }
        assertEquals((0..21).toList(), (ids + late).map { gridIndexOf(it) }.sorted())
        grid.performScrollToKey(late)
        waitForText("Gec video")
    }

    @Test
    fun aStoryRingOpensThatUsersStoriesAndCountsTheView() {
        userApi("aysel")
        val murad = userApi("murad")
        server.addStory("aysel")
        server.addStory("murad")
        signInApp("me")
        launch()
        // murad's ring is the second: a viewer that took the ring's place for a user id would show aysel's.
        waitForText("murad").performClick()
        waitForIcon("Bağla")
        compose.onNodeWithText("murad").assertExists()
        compose.onNodeWithText("aysel").assertDoesNotExist()
        until("view counted") {
            runBlocking { murad.getStories() }.stories.single { it.username == "murad" }.viewsCount == 1
        }
    }
}
