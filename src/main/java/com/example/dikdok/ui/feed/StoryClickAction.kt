/*
 * Binds a story group to a click callback, passing that group's user id when invoked.
 */
package com.example.dikdok.ui.feed

import com.example.dikdok.data.model.StoryGroup

private class StoryClickAction(
    private val onStoryClick: (Int) -> Unit,
    private val storyGroup: StoryGroup,
): () -> Unit {
    override fun invoke() = onStoryClick(storyGroup.userId)
}
