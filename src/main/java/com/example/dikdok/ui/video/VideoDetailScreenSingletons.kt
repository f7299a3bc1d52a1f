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
object VideoDetailScreenSingletons {
  /**
   * Empty content.
   */
  internal val emptyContent: @Composable () -> Unit = {
  }

  /**
   * Back arrow icon.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
  }
}
