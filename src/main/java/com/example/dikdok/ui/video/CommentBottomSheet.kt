/*
 * Shows a video's comments in a modal bottom sheet and lets the user like them, reply to them and
 * post new ones. The comments and the loading flag come from CommentsViewModel, which is asked to
 * load once per videoId. threaded turns the flat list into display order, with each reply under
 * its parent, and CommentItem draws each row. Signed-in state comes from MainViewModel's userData:
 * a null username turns like and send into a request for the sign-in popup, and a RequireLogin
 * event from the comments view model does the same.
 */
package com.example.dikdok.ui.video

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.R
import com.example.dikdok.data.model.Comment
import com.example.dikdok.ui.components.UserAvatar
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.util.UiEvent

/** A video's comments: the list with replies under their comment, and the field to add one or reply. */
@Composable
fun CommentBottomSheet(
    videoId: Int,
    commentsViewModel: CommentsViewModel,
    mainViewModel: MainViewModel,
    onDismiss: () -> Unit
) {
    val comments by commentsViewModel.comments.collectAsState()
    val isLoading by commentsViewModel.isLoading.collectAsState()
    val userData by mainViewModel.userData.collectAsState()
    // The comment being answered, or null for a top-level comment; a row's reply action sets it,
    // and cancel or send clears it.
    val replyTo = remember { mutableStateOf<Comment?>(null) }
    val commentText = remember { mutableStateOf("") }
    // Rebuilt only when the comments list itself changes, not on every recomposition such as each
    // keystroke in the text field.
    val threaded = remember(comments) { threaded(comments) }

    // Keyed on videoId: recompositions don't reload, but a sheet shown for another video does.
    LaunchedEffect(videoId) {
        commentsViewModel.loadComments(videoId)
    }
    // Collects for as long as the sheet stays composed with this view model; other event kinds are
    // ignored here.
    LaunchedEffect(commentsViewModel) {
        commentsViewModel.events.collect { if (it is UiEvent.RequireLogin) mainViewModel.showAuthPopup(true) }
    }

    // skipPartiallyExpanded opens the sheet straight to its full height instead of stopping
    // halfway.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        // Caps the sheet's content at three quarters of the height it is offered.
        Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.75f)) {
            Text(
                text = stringResource(R.string.comments),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 8.dp)
            )
            // weight(1f) gives the list whatever height the title, reply banner and input row
            // leave, so those stay visible however long the list is.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                when {
                    // The spinner shows only while nothing is listed yet; a reload that already
                    // has comments keeps the list on screen.
                    threaded.isEmpty() && isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    threaded.isEmpty() -> Text(
                        text = stringResource(R.string.no_comments),
                        color = Color.Gray,
                        modifier = Modifier.align(Alignment.Center)
                    )
                    else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Keys are comment ids, which must be unique in the list, as LazyColumn
                        // rejects duplicate keys. Every reply, however deep, gets the same 40dp
                        // indent, since only whether parentId is set is checked.
                        items(threaded, key = { it.id }) { comment ->
                            Box(modifier = Modifier.padding(start = if (comment.parentId != null) 40.dp else 0.dp)) {
                                // Liking as a guest opens the sign-in popup instead. Replying sets
                                // the target and replaces whatever was typed with "@username ", so
                                // the mention starts the reply.
                                CommentItem(
                                    comment = comment,
                                    onLike = {
                                        if (userData.username == null) mainViewModel.showAuthPopup(true)
                                        else commentsViewModel.toggleCommentLike(comment.id, videoId)
                                    },
                                    onReply = {
                                        replyTo.value = comment
                                        commentText.value = "@${comment.username} "
                                    }
                                )
                            }
                        }
                    }
                }
            }
            // The banner is shown only while a reply target is set.
            replyTo.value?.let { parent ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "${stringResource(R.string.replying_to)} @${parent.username}",
                        fontSize = 12.sp,
                        color = Color.Gray,
                        modifier = Modifier.weight(1f)
                    )
                    // Cancelling drops the target and the prefilled mention together.
                    IconButton(
                        onClick = {
                            replyTo.value = null
                            commentText.value = ""
                        },
                        content = CommentBottomSheetSingletons.cancelReplyIcon
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                OutlinedTextField(
                    value = commentText.value,
                    onValueChange = { commentText.value = it },
                    placeholder = CommentBottomSheetSingletons.addCommentPlaceholder,
                    modifier = Modifier.weight(1f)
                )
                // Sending trims the text and does nothing when it is blank. A guest gets the
                // sign-in popup and keeps the text. Otherwise the comment goes out, and both
                // fields clear at once, without waiting for the server's answer.
                IconButton(
                    onClick = {
                        val text = commentText.value.trim()
                        if (text.isNotEmpty()) {
                            if (userData.username == null) {
                                mainViewModel.showAuthPopup(true)
                            } else {
                                // The parent is the tapped comment itself (null for a top-level
                                // comment), so answering a reply nests under that reply, not under
                                // its thread's top comment.
                                commentsViewModel.addComment(videoId, text, replyTo.value?.id)
                                commentText.value = ""
                                replyTo.value = null
                            }
                        }
                    },
                    content = CommentBottomSheetSingletons.sendIcon
                )
            }
        }
    }
}

/** Each comment followed by its replies (and theirs), in the server's order. */
private fun threaded(comments: List<Comment>): List<Comment> {
    // Replies are grouped by parentId, and ids holds every id present, so a parent can be looked
    // up whether or not it is listed.
    val replies = comments.groupBy { it.parentId }
    val ids = comments.mapTo(HashSet()) { it.id }
    fun withReplies(comment: Comment): List<Comment> =
        listOf(comment) + replies[comment.id].orEmpty().flatMap { withReplies(it) }
    // Roots are comments with no parent or with a parent missing from the list, in their given
    // order, and each is followed depth-first by its replies. For example, A(1, none), B(2→1),
    // C(3, none), D(4→2) and E(5→9) give roots A, C and E, and the order A, B, D, C, E. A comment
    // whose parent chain loops back never reaches a root and is left out.
    return comments.filter { it.parentId == null || it.parentId !in ids }.flatMap { withReplies(it) }
}

/**
 * One comment row: avatar, name, text and the reply link on the left, the like button and count on
 * the right. The heart shows filled and red only when userLiked is exactly 1, and the count is
 * shown as given, with no local change on tap.
 */
@Composable
fun CommentItem(comment: Comment, onLike: () -> Unit, onReply: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        UserAvatar(url = comment.profilePicture, size = 32.dp)
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = comment.username, fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color.Gray)
            Text(text = comment.comment, fontSize = 14.sp)
            Text(
                text = "Cavab ver",
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(top = 4.dp).clickable(onClick = onReply)
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            IconButton(onClick = onLike, modifier = Modifier.size(32.dp)) {
                Icon(
                    imageVector = if (comment.userLiked == 1) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = "Şərhi bəyən",
                    tint = if (comment.userLiked == 1) Color.Red else Color.Gray,
                    modifier = Modifier.size(18.dp)
                )
            }
            Text(text = comment.likesCount.toString(), fontSize = 12.sp, color = Color.Gray)
        }
    }
}

// Holds the composable CommentItem so that a caller written in the Compose compiler's output form
// (CommentItemContent) can draw it with an explicit composer.
private val commentItemLambda = composableLambdaInstance(
    -1_213_455_901,
    true,
    @Composable { comment: Comment, onLike: () -> Unit, onReply: () -> Unit -> CommentItem(comment, onLike, onReply) }
)

/** The compiler-output form of [CommentItem]; a cast to a Kotlin function type would fail at run time. */
internal fun CommentItem(
    comment: Comment,
    onLike: () -> Unit,
    onReply: () -> Unit,
    composer: Composer,
    changed: Int,
    default: Int
) {
    commentItemLambda.invoke(comment, onLike, onReply, composer, changed)
}
