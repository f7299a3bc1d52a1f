/*
 * Holds the auth bottom sheet's drag handle and button contents as composable lambdas stored in
 * vals, so each is built once and the same instance is passed to the sheet's drag-handle slot or a
 * button's content slot. The three button contents are RowScope extensions, so they only work
 * where the caller runs them inside a Row-based slot such as a Material3 Button's content. All
 * labels are fixed literals, not string resources.
 */
package com.example.dikdok.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambdas for the auth bottom sheet: drag handle and button contents.
object AuthBottomSheetSingletons {
    /**
     * The opt-in is needed because BottomSheetDefaults.DragHandle is experimental Material3 API,
     * and it covers only this property.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(color = Color.Gray)
    }

    /**
     * The icon's contentDescription is null because the text next to it already labels the button,
     * and a 12dp spacer separates icon and label.
     */
    internal val signInButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text("Giriş Et", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Uses the same layout as the sign-in content and differs only in icon and label, so change
     * both together to keep the two buttons matching.
     */
    internal val signUpButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text("Qeydiyyatdan Keç", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Text only, in gray at the default size.
     */
    internal val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Bağla", color = Color.Gray)
    }
}
