package com.example.dikdok.ui.video

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.dikdok.R

/**
 * Singletons for [CommentBottomSheet].
 *
 * Holds composable lambdas as single instances so they are not recreated on recomposition.
 */
object ComposableSingletonsCommentBottomSheetKt {
  /**
   * Small close icon labelled "Cancel".
   */
  internal val `lambda$28084418`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Cancel",
        modifier = Modifier.size(16.dp)
    )
  }

  /**
   * "Add comment" text.
   */
  internal val `lambda$1864411807`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.add_comment)
    )
  }

  /**
   * Send icon.
   */
  internal val `lambda$-1325358083`: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = "Send")
  }
}
