package com.example.dikdok.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are ARGB hex with the alpha byte first, so a leading FF means fully opaque.
 */
val TikTokRed = Color(0xFFFF0F65) // Əsas Qırmızı
val PureBlack = Color(0xFF000000) // Arxa fon
val DarkGray = Color(0xFF121212)  // Səthlərin rəngi
val White = Color(0xFFFFFFFF)     // Yazılar üçün

// Material 3 üçün uyğunlaşdırılmış dəyişənlər
val Primary = TikTokRed
val Background = PureBlack
val Surface = DarkGray
val OnPrimary = White
val OnBackground = White
val OnSurface = White
