/*
 * Checks a guest's first start. With one video already uploaded by another user, the feed shows it
 * and all five tabs, and a screenshot is saved. Tapping the upload tab then asks for sign-in.
 */
package com.example.dikdok

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The start. Also the README's start command: it leaves target/screenshots/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {
    @Test
    fun opensOnTheFeedWithFiveTabsAndAsksGuestsToSignInForUpload() {
        upload(userApi("aysel"), "Bakıda gəzinti", "#baku")
        launch()
        waitForText("Bakıda gəzinti")
        for (tab in listOf("Ana səhifə", "Axtar", "Yüklə", "Mesajlar", "Profil")) waitForText(tab)
        screenshot("start")

        compose.onNodeWithText("Yüklə").performClick()
        waitForText("Giriş Et")
    }
}
