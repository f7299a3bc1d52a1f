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
object CommentBottomSheetSingletons {
  /**
   * Small close icon labelled "Cancel".
   */
  internal val cancelReplyIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Cancel",
        modifier = Modifier.size(16.dp)
    )
  }

  /**
   * "Add comment" text.
   */
  internal val addCommentPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.add_comment)
    )
  }

  /**
   * Send icon.
   */
  internal val sendIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = "Send")
  }
}
