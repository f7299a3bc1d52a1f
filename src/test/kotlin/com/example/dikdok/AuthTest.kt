package com.example.dikdok

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.example.dikdok.ui.main.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** Sign up, sign out, sign in, and the shell's refresh trigger. */
class AuthTest : AppTest() {

    @Test
    fun newUserSignsUpFromThePopupThenSignsOutAndInAgain() {
        upload(userApi("aysel"), "Bakıda gəzinti")
        launch()
        // The feed's FeedViewModel (factory in the sources) and the forms' RegisterViewModel and
        // LoginViewModel (factories made by Dagger) all come from hiltViewModel() on this path.
        waitForText("Bakıda gəzinti")
        compose.onNodeWithText("Yüklə").performClick()
        waitForText("Qeydiyyatdan Keç").performClick()
        fill(
            "İstifadəçi adı" to "nigar", "E-poçt" to "nigar@example.com", "Ad" to "Nigar", "Soyad" to "Əliyeva",
            "Şifrə" to "gizli123", "Şifrəni təsdiqlə" to "gizli123"
        )
        compose.onNodeWithText("Qeydiyyatdan keç").performClick()
        waitForText("Bakıda gəzinti")
        // The own profile answers only with the session cookie that sign-up left.
        compose.onNodeWithText("Profil").performClick()
        waitForText("@nigar")

        compose.onNodeWithText("Çıxış").performClick()
        waitForText("Bakıda gəzinti")
        compose.onNodeWithText("Yüklə").performClick()
        waitForText("Giriş Et").performClick()
        fill("İstifadəçi adı" to "nigar", "Şifrə" to "yanlış1")
        compose.onNodeWithText("Daxil ol").performClick()
        waitForText("İstifadəçi adı və ya şifrə yanlışdır")
        // The form is kept: only the password is typed again.
        compose.onNodeWithText("Şifrə").performTextReplacement("gizli123")
        compose.onNodeWithText("Daxil ol").performClick()
        waitForText("Bakıda gəzinti")

        scenario!!.close()
        launch()
        waitForText("Profil").performClick()
        waitForText("@nigar")
    }

    @Test
    fun reTappingTheShownTabAsksItToRefreshEachTime() {
        signInApp("nigar")
        val mine = userApi("nigar") // a second session of the same account
        launch()
        waitForText("Profil").performClick()
        waitForText("@nigar")

        upload(mine, "Birinci")
        compose.onNodeWithText("Profil").performClick()
        waitForText("Birinci")
        scenario!!.onActivity {
            assertEquals("profile", ViewModelProvider(it)[MainViewModel::class.java].refreshTrigger.value)
        }
        // A second re-tap sets the value the trigger already holds: it must still reload.
        upload(mine, "İkinci")
        compose.onNodeWithText("Profil").performClick()
        waitForText("İkinci")
    }

    private fun fill(vararg fields: Pair<String, String>) =
        fields.forEach { (label, value) -> compose.onNodeWithText(label).performTextInput(value) }
}
