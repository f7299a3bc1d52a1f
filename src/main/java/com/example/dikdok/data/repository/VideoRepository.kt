/*
 * Gathers the app's video operations against ApiService as Result-returning calls: feed pages,
 * details, likes, saves, comments, view tracking, reports, history and profile tabs. Calls that
 * return typed responses pass apiCall a success check and an error picker. Plain acknowledgements
 * go through base. Video lists go through the private videos helper, which falls back to the
 * message field when error is null.
 */
package com.example.dikdok.data.repository

import com.example.dikdok.data.model.BaseResponse
import com.example.dikdok.data.model.CommentLikeRequest
import com.example.dikdok.data.model.CommentLikeResponse
import com.example.dikdok.data.model.CommentRequest
import com.example.dikdok.data.model.CommentResponse
import com.example.dikdok.data.model.LikeResponse
import com.example.dikdok.data.model.PlaylistResponse
import com.example.dikdok.data.model.ProfileResponse
import com.example.dikdok.data.model.SaveRequest
import com.example.dikdok.data.model.SaveResponse
import com.example.dikdok.data.model.TagResponse
import com.example.dikdok.data.model.TrackViewRequest
import com.example.dikdok.data.model.Video
import com.example.dikdok.data.model.VideoResponse
import com.example.dikdok.data.remote.ApiService
import javax.inject.Inject

class VideoRepository @Inject constructor(private val apiService: ApiService) {

    /**
     * The feed defaults to "foryou". userId, seedVideoId and excludeIds are passed by name and
     * stay null unless the caller sets them.
     */
    suspend fun getVideos(
        page: Int,
        feed: String = "foryou",
        userId: Int? = null,
        seedVideoId: Int? = null,
        excludeIds: String? = null
    ): Result<VideoResponse> = videos {
        apiService.getVideos(page, feed, userId = userId, seedVideoId = seedVideoId, excludeIds = excludeIds)
    }

    /**
     * The check also requires a video in the response, which is what the !! in map relies on when
     * it unwraps the Video.
     */
    suspend fun getVideoDetails(slug: String, videoId: Int?): Result<Video> =
        apiCall({ it.success && it.video != null }, { it.error }) { apiService.getVideoDetails(slug, videoId) }
            .map { it.video!! }

    suspend fun toggleLike(videoId: Int): Result<LikeResponse> =
        apiCall({ it.success }, { it.error }) { apiService.toggleLike(videoId) }

    suspend fun toggleSave(videoId: Int): Result<SaveResponse> =
        apiCall({ it.success }, { it.error }) { apiService.toggleSave(SaveRequest(videoId)) }

    suspend fun getComments(videoId: Int): Result<CommentResponse> =
        apiCall({ it.success }, { it.error }) { apiService.getComments(videoId) }

    suspend fun addComment(videoId: Int, text: String, parentId: Int?): Result<CommentResponse> =
        apiCall({ it.success }, { it.error }) { apiService.addComment(CommentRequest(videoId, text, parentId)) }

    suspend fun toggleCommentLike(commentId: Int): Result<CommentLikeResponse> =
        apiCall({ it.success }, { it.error }) { apiService.toggleCommentLike(CommentLikeRequest(commentId)) }

    suspend fun trackView(videoId: Int, watchTime: Int, completed: Boolean, skipped: Boolean): Result<BaseResponse> =
        base { apiService.trackView(TrackViewRequest(videoId, watchTime, completed, skipped)) }

    suspend fun share(videoId: Int): Result<BaseResponse> = base { apiService.share(mapOf("video_id" to videoId)) }

    suspend fun report(videoId: Int, reason: String): Result<BaseResponse> = base {
        // The body names target_type "video", so target_id is read as a video id by the report
        // endpoint.
        apiService.report(mapOf("target_type" to "video", "target_id" to videoId, "reason" to reason))
    }

    suspend fun notInterested(videoId: Int): Result<BaseResponse> =
        base { apiService.notInterested(mapOf("video_id" to videoId)) }

    suspend fun getHistory(): Result<VideoResponse> = videos { apiService.getHistory() }

    suspend fun getSavedVideos(): Result<VideoResponse> = videos { apiService.getSavedVideos() }

    suspend fun getPlaylists(): Result<PlaylistResponse> =
        apiCall({ it.success }, { it.error }) { apiService.getPlaylists() }

    /** One page (of PAGE_SIZE) of a user's "videos", "liked" or "saved" tab. */
    suspend fun getProfileVideos(username: String, tab: String, page: Int): Result<ProfileResponse> =
        apiCall({ it.success }, { it.error }) {
            // Pages count from 1. Page 1 gives offset 0, and page 3 gives (3 - 1) * 20 = 40.
            // getUser = 0 is sent with every page request.
            apiService.getOtherUserProfile(username, tab, offset = (page - 1) * PAGE_SIZE, getUser = 0)
        }

    /**
     * The error picker always returns null, so a failed tag fetch carries no server text from
     * here.
     */
    suspend fun getTags(): Result<TagResponse> = apiCall({ it.success }, { null }) { apiService.getTags() }

    /**
     * Shared by getVideos, getHistory and getSavedVideos. It checks the success flag and uses
     * error as the failure text, or message when error is null.
     */
    private suspend fun videos(call: suspend () -> VideoResponse) =
        apiCall({ it.success }, { it.error ?: it.message }, call)

    private companion object {
        // The number of items per profile page; getProfileVideos turns page numbers into offsets
        // with it.
        const val PAGE_SIZE = 20
    }
}
