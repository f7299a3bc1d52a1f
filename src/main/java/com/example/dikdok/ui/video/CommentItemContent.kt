/*
 * Supplies the content lambda for each comment row in a lazy list. Given an index, it looks up the
 * comment, builds like and reply callbacks kept in the composer's remembered slots, and passes
 * them to CommentItem. The like callback is rebuilt when the view model, comment or videoId
 * changes. The reply callback is rebuilt only when the comment changes. Replying writes into the
 * shared replyTo and commentText states.
 */
package com.example.dikdok.ui.video

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.example.dikdok.data.model.Comment

// Renders one row of the comment list, remembering its like and reply callbacks per comment.
private class CommentItemContent(
    private val items: List<Comment>,
    private val viewModel: CommentsViewModel,
    private val videoId: Int,
    private val replyTo: MutableState<Comment?>,
    private val commentText: MutableState<String>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Record whether scope and index changed unless the caller already did
        if (changed and 14 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 112 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Runs the body unless the dirty bits match the unchanged pattern while the composer is
        // skipping. In that case the previous output is kept through skipToGroupEnd.
        if (dirty and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // The index must lie within items; an out-of-range index throws.
            val item = items[index]
            val itemChanged = dirty and 14
            composer.startReplaceableGroup(622147729)
            sourceInformation(
                composer,
                "C*131@5454L52,132@5555L164,129@5344L405:CommentBottomSheet.kt#g9lbz0"
            )
            composer.startReplaceableGroup(-1746271574)
            sourceInformation(composer, "CC(remember):CommentBottomSheet.kt#9igjgp")
            // A change to the view model, the comment or videoId invalidates the remembered like
            // lambda, so it never toggles a stale comment or video.
            val likeInvalid = composer.changedInstance(viewModel) or
                    composer.changed(item) or
                    composer.changed(videoId)
            var rememberedLike: Any? = composer.rememberedValue()
            // Composer.Empty marks a slot where nothing has been stored yet, as on first
            // composition.
            if (likeInvalid || rememberedLike === Composer.Empty) {
                val onLike = {
                    viewModel.toggleCommentLike(item.id, videoId)
                }
                composer.updateRememberedValue(onLike)
                rememberedLike = onLike
            }
            composer.endReplaceableGroup()
            val onLikeClick = rememberedLike as Function0<Unit>
            composer.startReplaceableGroup(-1746271574)
            sourceInformation(composer, "CC(remember):CommentBottomSheet.kt#9igjgp")
            val replyInvalid = composer.changed(item)
            var rememberedReply: Any? = composer.rememberedValue()
            if (replyInvalid || rememberedReply === Composer.Empty) {
                // Sets the reply target and prefills the input with @username and a trailing
                // space; for example, a user named ann gives "@ann ".
                val onReply = {
                    replyTo.value = item
                    commentText.value = "@${item.username} "
                }
                composer.updateRememberedValue(onReply)
                rememberedReply = onReply
            }
            composer.endReplaceableGroup()
            val onReplyClick = rememberedReply as Function0<Unit>
            CommentItem(
                item,
                onLikeClick,
                onReplyClick,
                composer,
                itemChanged shr 3 and 14,
                0
            )
            // Closes the group opened before the callbacks were built; each startReplaceableGroup
            // must be balanced by an endReplaceableGroup.
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
