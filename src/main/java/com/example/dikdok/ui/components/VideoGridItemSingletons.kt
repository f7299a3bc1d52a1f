/*
 * Keeps a single pinned-video badge as a composable lambda in an object, so every grid item that
 * shows it reuses the same instance. It takes no parameters, so it always looks the same, and the
 * caller decides where to place it and what to draw behind it.
 */
package com.example.dikdok.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Badge shown on pinned videos in the grid.
object VideoGridItemSingletons {
    /**
     * The row draws no background of its own, so its white icon and text rely on whatever the
     * caller puts behind them.
     */
    internal val pinnedBadge: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the other icons in these components, this one sets a contentDescription, so
            // accessibility services announce it.
            Icon(
                imageVector = Icons.Default.PushPin,
                contentDescription = "Pinned",
                modifier = Modifier.size(10.dp),
                tint = Color.White
            )
            // A 10dp icon, a 2dp gap and 8sp text keep the badge compact.
            Spacer(modifier = Modifier.width(2.dp))
            // The label is a fixed literal, not a string resource.
            Text(
                text = "Sabitləndi",
                color = Color.White,
                fontSize = 8.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
