package com.example.dikdok.ui.video

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Singletons for [VideoDetailScreen].
 *
 * Holds composable lambdas as single instances so they are not recreated on recomposition.
 */
object ComposableSingletonsVideoDetailScreenKt {
  /**
   * Empty content.
   */
  internal val `lambda$-1804085287`: @Composable () -> Unit = {
  }

  /**
   * Back arrow icon.
   */
  internal val `lambda$2059033818`: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
  }
}
