/*
 * Covers own and other profiles, editing, settings, info pages and the features hub, mostly by
 * driving the UI and then checking the server through an ApiService for the same or another
 * account. tap waits for a matcher and clicks its first match, until polls a condition against a
 * 10 s wall-clock limit while advancing the app, and back presses Back through the activity's
 * dispatcher and then advances a second. openProfileFromSearch reaches another user's page,
 * followers and liked read the server, and loadedUrls walks the view tree for the URLs Robolectric
 * recorded in WebViews.
 */
package com.example.dikdok

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.example.dikdok.data.model.SaveRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Own and other profiles, edit profile, settings, info pages, the features hub and its lists. */
class ProfileTest : AppTest() {

    @Test
    fun ownProfileShowsUploadsAndLikedAndSavedTabsFollowLikesMadeElsewhere() {
        signInApp("nigar")
        val me = userApi("nigar")
        upload(me, "Mənim videom")
        upload(userApi("leyla"), "Leylanın videosu")
        launch()
        tap(hasText("Profil"))
        waitForText("Mənim videom")

        tap(hasText("Ana səhifə"))
        tap(hasText("Leylanın videosu") and hasClickAction())
        tap(hasContentDescription("Bəyən"))
        tap(hasContentDescription("Yadda saxla"))
        // Both the save and the like must reach the server before leaving, or the profile's tabs
        // could be read before they hold the video.
        until { runBlocking { me.getSavedVideos().videos.orEmpty().isNotEmpty() && liked(me, "nigar") } }
        tap(hasContentDescription("Back"))

        tap(hasText("Profil"))
        // Requiring a click action keeps the match to the tab itself.
        tap(hasText("Bəyənmə") and hasClickAction())
        waitForText("Leylanın videosu")
        // Own uploads must not appear in the liked tab.
        compose.onAllNodesWithText("Mənim videom").assertCountEquals(0)
        tap(hasText("Yadda saxlanılanlar"))
        waitForText("Leylanın videosu")
    }

    @Test
    fun otherProfileFollowsUnfollowsAndOpensChat() {
        val leyla = userApi("leyla")
        signInApp("nigar")
        launch()
        openProfileFromSearch("leyla")

        tap(hasText("İzlə"))
        waitForText("İzlənilir")
        waitForText("1")
        // The shown 1 is the screen's count; this reads the server's count for the same follow.
        until { followers(leyla, "leyla") == 1 }
        tap(hasText("İzlənilir"))
        waitForText("İzlə")
        until { followers(leyla, "leyla") == 0 }
        // After unfollowing, no node shows exactly 1 any more.
        until { !shown("1") }

        tap(hasText("Mesaj"))
        waitForText("Mesaj yazın...")
        waitForText("leyla")
    }

    @Test
    fun optimisticFollowIsPutBackWhenTheServerRefuses() {
        val leyla = userApi("leyla")
        signInApp("nigar")
        launch()
        openProfileFromSearch("leyla")
        // Blocked after the page opened: the server now refuses the follow.
        runBlocking { leyla.blockUser(mapOf("user_id" to leyla.getOtherUserProfile("nigar").user!!.id)) }

        // The button can flip at once; until then waits for the server's refusal to put İzlə back
        // and remove İzlənilir.
        tap(hasText("İzlə"))
        until { shown("İzlə") && !shown("İzlənilir") }
        // No follower count of 1 is left over from the flipped state.
        compose.onAllNodesWithText("1").assertCountEquals(0)
    }

    @Test
    fun guestIsAskedToSignInInsteadOfFollowing() {
        val leyla = userApi("leyla")
        launch()
        openProfileFromSearch("leyla")

        tap(hasText("İzlə"))
        waitForText("Giriş Et")
        // The guest's tap left the server's count at 0.
        assertEquals(0, followers(leyla, "leyla"))
    }

    @Test
    fun blockedUserIsGoneFromSearchAndFeed() {
        upload(userApi("leyla"), "Leylanın videosu")
        upload(userApi("kamal"), "Kamalın videosu")
        signInApp("nigar")
        launch()
        waitForText("Leylanın videosu")
        openProfileFromSearch("leyla")

        tap(hasContentDescription("Daha çox"))
        tap(hasText("Blok et"))
        waitForText("İstifadəçi blok edildi")
        back()
        // The field still holds leyla from openProfileFromSearch, so it is cleared first; "ley"
        // then checks a partial query.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("ley")
        advance(600)
        waitForText("Heç bir nəticə tapılmadı")

        tap(hasText("Ana səhifə"))
        tap(hasText("Ana səhifə")) // a re-tap refreshes the feed
        // Kamal's video showing proves the feed reloaded, so leyla's absence comes from the block
        // and not from an empty feed.
        until { shown("Kamalın videosu") && !shown("Leylanın videosu") }
    }

    @Test
    fun editedNameAndBioShowOnTheProfile() {
        signInApp("nigar")
        launch()
        tap(hasText("Profil"))
        tap(hasText("Profili redaktə et"))
        waitForText("Test") // the fields come from the server
        for ((label, value) in listOf("Ad" to "Nigar", "Soyad" to "Əliyeva", "Haqqımda" to "Bakıdan səyyah")) {
            // Each field is cleared first, otherwise the typed text would be added to the server's
            // value.
            compose.onNodeWithText(label).performTextClearance()
            compose.onNodeWithText(label).performTextInput(value)
        }
        tap(hasText("Dəyişiklikləri yadda saxla"))

        waitForText("Nigar Əliyeva")
        waitForText("Bakıdan səyyah")
    }

    @Test
    fun settingsSwitchesAreKeptByTheServerAndDarkModeSwitchesTheTheme() {
        signInApp("nigar")
        val me = userApi("nigar")
        runBlocking { me.updateSettings(mapOf("push_notifications" to "0")) }
        launch()
        tap(hasText("Profil"))
        tap(hasContentDescription("Ayarlar"))
        // The server's values arrive first: its switched-off push notifications show them.
        until { compose.onAllNodes(hasText("Push bildirişləri") and isOff()).fetchSemanticsNodes().isNotEmpty() }
        tap(hasText("Gizli hesab"))
        tap(hasText("Qaranlıq rejim"))

        // Both switches must be saved on the server, not only flipped on screen.
        until { runBlocking { me.getSettings().let { it.privateAccount && it.darkMode } } }
        var dark = false
        // The flag is read on the main thread inside onActivity and copied out to be asserted
        // after.
        scenario!!.onActivity { dark = it.preferenceManager.darkMode.value }
        assertTrue(dark)

        back()
        tap(hasContentDescription("Ayarlar"))
        // Reopening settings shows the private account switch on, read back from the server.
        until { compose.onAllNodes(hasText("Gizli hesab") and isOn()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aboutTermsPrivacyAndRulesOpenTheirPages() {
        signInApp("nigar")
        launch()
        tap(hasText("Profil"))
        tap(hasContentDescription("Ayarlar"))
        val pages = listOf(
            "Haqqında" to "https://sampleapp.example/about",
            "İstifadə şərtləri" to "https://content.example/terms",
            "Məxfilik siyasəti" to "https://content.example/privacy",
            "Qaydalar" to "https://content.example/rules"
        )
        // Each page is opened in turn and its URL must be among the WebViews' loaded URLs; back
        // and a second of time return to settings before the next one.
        for ((title, url) in pages) {
            tap(hasText(title))
            until { url in loadedUrls() }
            back()
            advance(1000)
        }
    }

    @Test
    fun featuresHubListsSuggestedUsersAndFollowsOne() {
        val leyla = userApi("leyla")
        signInApp("nigar")
        launch()
        tap(hasText("Profil"))
        tap(hasContentDescription("Xüsusiyyətlər"))
        waitForText("Təklif olunan istifadəçilər")
        waitForText("leyla")

        tap(hasText("İzlə"))
        waitForText("İzlənilir")
        assertEquals(1, followers(leyla, "leyla"))
    }

    @Test
    fun historySavedAndPlaylistsListTheUsersOwn() {
        signInApp("nigar")
        val leyla = userApi("leyla")
        upload(leyla, "Baxılan video")
        val saved = upload(leyla, "Saxlanılan video")
        // Saved through the API as nigar before launch, so the saved list has it from the start.
        runBlocking { userApi("nigar").toggleSave(SaveRequest(saved.id)) }
        server.addPlaylist("nigar", "Sevimlilər")
        launch()
        val me = userApi("nigar")
        tap(hasText("Baxılan video") and hasClickAction())
        // Waits for the player's Bəyən icon before swiping, so the swipe lands on the player.
        waitForIcon("Bəyən")
        // Swiping on to the next video records the view of the one left.
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
        // Polls the server until the view of the first video is recorded in the history.
        until { runBlocking { me.getHistory().videos.orEmpty().isNotEmpty() } }
        tap(hasContentDescription("Back"))
        tap(hasText("Profil"))
        tap(hasContentDescription("Xüsusiyyətlər"))

        tap(hasText("Tarixçə"))
        waitForText("Baxılan video")
        back()
        tap(hasText("Yadda saxlanılanlar"))
        waitForText("Saxlanılan video")
        back()
        tap(hasText("Pleylistlər"))
        waitForText("Sevimlilər")
    }

    // ---- helpers ----

    private fun openProfileFromSearch(username: String) {
        tap(hasText("Axtar"))
        tap(hasText("İstifadəçilər"))
        compose.onNode(hasSetTextAction()).performTextInput(username)
        advance(600)
        // Requiring İzləyici in the same node picks the result row, not the text typed into the
        // search field.
        tap(hasText(username) and hasText("İzləyici", substring = true))
        waitForText("@$username")
    }

    /** Waits in the merged tree (where clicks go), then clicks the first match. */
    private fun tap(matcher: SemanticsMatcher) {
        // Waiting first matters because a click on a node not yet in the tree fails at once;
        // waitForIdle lets the click's effects settle before the next step.
        until { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(matcher).onFirst().performClick()
        compose.waitForIdle()
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Fails after 10 s of wall-clock time; each round advances the app by 100 before
            // checking again.
            check(System.currentTimeMillis() < end) { "Condition not met in time" }
            advance(100)
        }
    }

    /**
     * onAllNodesWithText matches the whole text by default, so "1" does not match "10" or a label
     * that merely contains it.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun back() {
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        advance(1000)
    }

    /**
     * Reads the follower count from the server through whichever account's API is passed.
     */
    private fun followers(api: com.example.dikdok.data.remote.ApiService, username: String) =
        runBlocking { api.getOtherUserProfile(username).user!!.followersCount }

    /**
     * A suspend function, so callers run it inside runBlocking; true when the user's liked tab
     * lists any video.
     */
    private suspend fun liked(api: com.example.dikdok.data.remote.ApiService, username: String) =
        api.getOtherUserProfile(username, tab = "liked").videos.orEmpty().isNotEmpty()

    /**
     * Walks the whole decor view tree from the activity, collecting each WebView's last loaded URL
     * as Robolectric's shadow recorded it; a WebView that loaded nothing adds nothing.
     */
    private fun loadedUrls(): List<String> {
        val urls = mutableListOf<String>()
        fun walk(v: View) {
            if (v is WebView) shadowOf(v).lastLoadedUrl?.let { urls += it }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        scenario!!.onActivity { walk(it.window.decorView) }
        return urls
    }
}
