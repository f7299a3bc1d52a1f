/*
 * Picks one of two Material 3 color schemes and wraps composable content in MaterialTheme with it.
 * Both schemes use the red accent for the primary and secondary roles. The caller chooses a scheme
 * only through the darkTheme flag, which defaults to the light scheme rather than following the
 * system setting.
 */
package com.example.dikdok.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Dark scheme: black background, the shared dark-gray surface and white text on both, with a
 * lighter gray for surface variants.
 */
private val DarkColorScheme = darkColorScheme(
    primary = TikTokRed,
    onPrimary = Color.White,
    primaryContainer = TikTokRed,
    onPrimaryContainer = Color.White,
    secondary = TikTokRed,
    onSecondary = Color.White,
    background = Color.Black,
    onBackground = Color.White,
    surface = DarkGray,
    onSurface = Color.White,
    surfaceVariant = Color(0xFF2F2F2F),
    onSurfaceVariant = Color.LightGray
)

/**
 * Light scheme mirrors the dark one role for role, swapping to white backgrounds and black text.
 */
private val LightColorScheme = lightColorScheme(
    primary = TikTokRed,
    onPrimary = Color.White,
    primaryContainer = TikTokRed,
    onPrimaryContainer = Color.White,
    secondary = TikTokRed,
    onSecondary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color.White,
    onSurface = Color.Black,
    surfaceVariant = Color(0xFFF1F1F1),
    onSurfaceVariant = Color.DarkGray
)

@Composable
fun DikdokTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // Sadece darkTheme != true olduğunda beyaz seçiyoruz
    val colorScheme: ColorScheme = when {
        // Only an explicit true selects the dark scheme; every other call gets the light one.
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
