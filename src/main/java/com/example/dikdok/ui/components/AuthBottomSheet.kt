/*
 * Shows a modal bottom sheet that asks the user to sign in, with buttons to sign in, sign up or
 * close. The drag handle and button contents come from AuthBottomSheetSingletons, so this function
 * only arranges them and routes taps to the three callbacks.
 */
package com.example.dikdok.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The popup that guest-only actions open. */
@Composable
fun AuthBottomSheet(onDismiss: () -> Unit, onLogin: () -> Unit, onRegister: () -> Unit) {
    // Swiping the sheet away or tapping outside it calls onDismiss, the same callback the close
    // button uses.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        dragHandle = AuthBottomSheetSingletons.dragHandle
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("Davam etmək üçün hesabınıza daxil olun", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The filled sign-in button stands out over the outlined sign-up button below it.
            Button(
                onClick = onLogin,
                modifier = Modifier.fillMaxWidth(),
                content = AuthBottomSheetSingletons.signInButtonContent
            )
            OutlinedButton(
                onClick = onRegister,
                modifier = Modifier.fillMaxWidth(),
                content = AuthBottomSheetSingletons.signUpButtonContent
            )
            // The close button has no size modifier, so it is only as wide as its label.
            TextButton(
                onClick = onDismiss,
                content = AuthBottomSheetSingletons.closeButtonContent
            )
        }
    }
}
