/*
 * Declares the app's HTTP calls to the server as a Retrofit interface of suspend functions, one
 * per endpoint. Most calls return a parsed response model, while the page-style auth routes under
 * index.php return a raw ResponseBody for callers to read themselves. Requests carry data in one
 * of three ways: JSON bodies through @Body, form fields through @FormUrlEncoded, or a multipart
 * upload. Most API calls also send an ajax=1 query parameter by default.
 */
package com.example.dikdok.data.remote

import com.example.dikdok.data.model.AccountResponse
import com.example.dikdok.data.model.BaseResponse
import com.example.dikdok.data.model.CommentLikeRequest
import com.example.dikdok.data.model.CommentLikeResponse
import com.example.dikdok.data.model.CommentRequest
import com.example.dikdok.data.model.CommentResponse
import com.example.dikdok.data.model.ConversationResponse
import com.example.dikdok.data.model.FollowRequest
import com.example.dikdok.data.model.GiftResponse
import com.example.dikdok.data.model.LikeResponse
import com.example.dikdok.data.model.LiveResponse
import com.example.dikdok.data.model.MessageRequest
import com.example.dikdok.data.model.MessageResponse
import com.example.dikdok.data.model.NotificationResponse
import com.example.dikdok.data.model.PaymentInitResponse
import com.example.dikdok.data.model.PlaylistResponse
import com.example.dikdok.data.model.ProfileResponse
import com.example.dikdok.data.model.SaveRequest
import com.example.dikdok.data.model.SaveResponse
import com.example.dikdok.data.model.SearchResponse
import com.example.dikdok.data.model.StartLiveRequest
import com.example.dikdok.data.model.StartLiveResponse
import com.example.dikdok.data.model.StoryResponse
import com.example.dikdok.data.model.StreamSyncResponse
import com.example.dikdok.data.model.TagResponse
import com.example.dikdok.data.model.TrackViewRequest
import com.example.dikdok.data.model.UserSettings
import com.example.dikdok.data.model.VideoDetailsResponse
import com.example.dikdok.data.model.VideoResponse
import com.example.dikdok.data.model.WalletResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Kotlin would otherwise compile parameters such as Map<String, Any> into wildcard Java types, and
 * Retrofit rejects wildcard parameter types when it builds the call.
 */
@JvmSuppressWildcards
interface ApiService {

    @GET("api/load_more.php")
    suspend fun getVideos(
        @Query("page") page: Int,
        @Query("feed") feed: String = "foryou",
        @Query("limit") limit: Int = 10,
        @Query("user_id") userId: Int? = null,
        @Query("seed_video_id") seedVideoId: Int? = null,
        @Query("exclude_ids") excludeIds: String? = null,
        @Query("ajax") ajax: Int = 1
    ): VideoResponse

    /**
     * Every paging and filter parameter is required, so callers choose limit and offset
     * themselves; for example, limit 20 with offset 40 asks for the third page of 20.
     */
    @GET("api/search.php")
    suspend fun search(
        @Query("q") query: String,
        @Query("tab") tab: String,
        @Query("filter_type") filterType: String,
        @Query("sort_by") sortBy: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("ajax") ajax: Int = 1
    ): SearchResponse

    /**
     * The slug is always sent, and video_id is added only when non-null.
     */
    @GET("api/video.php")
    suspend fun getVideoDetails(
        @Query("slug") slug: String,
        @Query("video_id") videoId: Int? = null,
        @Query("ajax") ajax: Int = 1
    ): VideoDetailsResponse

    /**
     * video_id travels as a form field in the body, while ajax stays in the query string.
     */
    @FormUrlEncoded
    @POST("api/like.php")
    suspend fun toggleLike(
        @Field("video_id") videoId: Int,
        @Query("ajax") ajax: Int = 1
    ): LikeResponse

    /**
     * The request object is serialized as the JSON body by the converter configured on the
     * Retrofit instance.
     */
    @POST("api/follow.php")
    suspend fun toggleFollow(
        @Body request: FollowRequest,
        @Query("ajax") ajax: Int = 1
    ): BaseResponse

    /**
     * Reads comments for one video; addComment below posts to the same path.
     */
    @GET("api/comments.php")
    suspend fun getComments(
        @Query("video_id") videoId: Int,
        @Query("ajax") ajax: Int = 1
    ): CommentResponse

    @POST("api/comments.php")
    suspend fun addComment(
        @Body request: CommentRequest,
        @Query("ajax") ajax: Int = 1
    ): CommentResponse

    @POST("api/comment_like.php")
    suspend fun toggleCommentLike(
        @Body request: CommentLikeRequest,
        @Query("ajax") ajax: Int = 1
    ): CommentLikeResponse

    @POST("api/save.php")
    suspend fun toggleSave(
        @Body request: SaveRequest,
        @Query("ajax") ajax: Int = 1
    ): SaveResponse

    /**
     * Unlike most calls here, this one sends no ajax parameter.
     */
    @POST("api/track_view.php")
    suspend fun trackView(
        @Body request: TrackViewRequest
    ): BaseResponse

    /**
     * The action is fixed in the path, and Retrofit appends ajax after it, giving
     * ?action=view&ajax=1. The caller chooses the map's keys.
     */
    @POST("api/stories.php?action=view")
    suspend fun trackStoryView(
        @Body request: Map<String, Int>,
        @Query("ajax") ajax: Int = 1
    ): BaseResponse

    @POST("api/stories.php?action=like")
    suspend fun toggleStoryLike(
        @Body request: Map<String, Int>,
        @Query("ajax") ajax: Int = 1
    ): BaseResponse

    /**
     * Reads the settings that updateProfile and updateSettings write back to the same path.
     */
    @GET("api/settings.php")
    suspend fun getSettings(
        @Query("ajax") ajax: Int = 1
    ): UserSettings

    /**
     * The bio argument is sent under the form name "about", and settings_tab defaults to
     * "account".
     */
    @FormUrlEncoded
    @POST("api/settings.php")
    suspend fun updateProfile(
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("about") bio: String,
        @Field("settings_tab") settingsTab: String = "account",
        @Query("ajax") ajax: Int = 1
    ): BaseResponse

    /**
     * Sends every map entry as its own form field, so an empty map posts only the ajax query.
     */
    @FormUrlEncoded
    @POST("api/settings.php")
    suspend fun updateSettings(
        @FieldMap fields: Map<String, String>,
        @Query("ajax") ajax: Int = 1
    ): BaseResponse

    /**
     * Fetches the signed-in account, while getOtherUserProfile reads a named user's profile.
     */
    @GET("api/account.php")
    suspend fun getUserProfile(
        @Query("ajax") ajax: Int = 1
    ): AccountResponse

    /**
     * Tab and offset page through the chosen tab of that user's profile, and get_user=1 is sent by
     * default.
     */
    @GET("api/profile.php")
    suspend fun getOtherUserProfile(
        @Query("username") username: String,
        @Query("tab") tab: String = "videos",
        @Query("offset") offset: Int = 0,
        @Query("ajax") ajax: Int = 1,
        @Query("get_user") getUser: Int = 1
    ): ProfileResponse

    /**
     * The map becomes the JSON body, and no ajax parameter is added.
     */
    @POST("api/block.php")
    suspend fun blockUser(
        @Body request: Map<String, Int>
    ): BaseResponse

    @POST("api/profile_pin.php")
    suspend fun togglePin(
        @Body request: Map<String, Int>
    ): BaseResponse

    @GET("api/get_balance.php")
    suspend fun getWalletInfo(
        @Query("ajax") ajax: Int = 1
    ): WalletResponse

    /**
     * The Map<String, Any> body depends on the wildcard suppression declared above.
     */
    @POST("api/verifone_init.php")
    suspend fun initPayment(
        @Body request: Map<String, Any>
    ): PaymentInitResponse

    // Authentication Endpoints
    @FormUrlEncoded
    @POST("index.php?page=login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("accept_rules") acceptRules: String = "1",
        @Field("remember_me") rememberMe: String = "1",
        @Field("csrf") csrf: String = ""
    ): Response<okhttp3.ResponseBody>

    /**
     * Unlike login, which wraps its result in Response so callers can read the status and headers,
     * this call returns the bare body, so a non-2xx status throws HttpException instead.
     */
    @GET("index.php?page=logout")
    suspend fun logout(): okhttp3.ResponseBody

    /**
     * accept_rules is an Int here but a String in login; both send the value 1.
     */
    @FormUrlEncoded
    @POST("index.php?page=register")
    suspend fun register(
        @Field("username") username: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("confirm_password") passwordConfirm: String,
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("accept_rules") acceptRules: Int = 1
    ): okhttp3.ResponseBody

    /**
     * Fetches the login route with GET, while login posts to the same route.
     */
    @GET("index.php?page=login")
    suspend fun getLoginPage(): okhttp3.ResponseBody

    /**
     * History and saved videos reuse the feed's VideoResponse model.
     */
    @GET("api/history.php")
    suspend fun getHistory(
        @Query("ajax") ajax: Int = 1
    ): VideoResponse

    @GET("api/saved.php")
    suspend fun getSavedVideos(
        @Query("ajax") ajax: Int = 1
    ): VideoResponse

    @Multipart
    @POST("api/upload.php")
    suspend fun uploadVideo(
        @Query("mode") mode: String = "publish",
        @Part title: MultipartBody.Part,
        @Part description: MultipartBody.Part,
        @Part hashtags: MultipartBody.Part,
        @Part allowComments: MultipartBody.Part,
        @Part allowDownload: MultipartBody.Part,
        @Part video: MultipartBody.Part
    ): VideoResponse

    @POST("api/share.php")
    suspend fun share(
        @Body request: Map<String, Int>
    ): BaseResponse

    /**
     * The body is Map<String, Any>, so its values can mix numbers and strings.
     */
    @POST("api/report.php")
    suspend fun report(
        @Body request: Map<String, Any>
    ): BaseResponse

    @POST("api/not_interested.php")
    suspend fun notInterested(
        @Body request: Map<String, Int>
    ): BaseResponse

    @POST("api/video_delete.php")
    suspend fun deleteVideo(
        @Body request: Map<String, Int>
    ): BaseResponse

    @GET("api/playlist.php")
    suspend fun getPlaylists(
        @Query("ajax") ajax: Int = 1
    ): PlaylistResponse

    /**
     * messages.php serves several kinds of reads, chosen by query flags: summary here,
     * notifications and with in the next calls.
     */
    @GET("api/messages.php")
    suspend fun getConversations(
        @Query("summary") summary: Int = 1,
        @Query("ajax") ajax: Int = 1
    ): ConversationResponse

    @GET("api/messages.php")
    suspend fun getNotifications(
        @Query("notifications") notifications: Int = 1,
        @Query("ajax") ajax: Int = 1
    ): NotificationResponse

    /**
     * with is always sent, and after_id and unread_counts are sent only when non-null.
     */
    @GET("api/messages.php")
    suspend fun getChatMessages(
        @Query("with") userId: Int,
        @Query("after_id") afterId: Int? = null,
        @Query("unread_counts") unreadCounts: Int? = null,
        @Query("ajax") ajax: Int = 1
    ): MessageResponse

    @POST("api/messages.php")
    suspend fun sendMessage(
        @Body request: MessageRequest,
        @Query("ajax") ajax: Int = 1
    ): MessageResponse

    @GET("api/live.php")
    suspend fun getLiveStreams(
        @Query("ajax") ajax: Int = 1
    ): LiveResponse

    /**
     * A POST with no body; only the ajax query is sent.
     */
    @POST("api/stop_live.php")
    suspend fun stopLive(
        @Query("ajax") ajax: Int = 1
    ): BaseResponse

    /**
     * tab=users and limit=5 are fixed in the path, so callers cannot change the count.
     */
    @GET("api/search.php?tab=users&limit=5")
    suspend fun getSuggestedUsers(
        @Query("ajax") ajax: Int = 1
    ): SearchResponse

    /**
     * The list action is fixed in the path, and ajax is appended after it.
     */
    @GET("api/tags.php?action=list")
    suspend fun getTags(
        @Query("ajax") ajax: Int = 1
    ): TagResponse

    @GET("api/stories.php?action=list")
    suspend fun getStories(
        @Query("ajax") ajax: Int = 1
    ): StoryResponse

    @GET("api/gifts.php")
    suspend fun getGifts(
        @Query("ajax") ajax: Int = 1
    ): GiftResponse

    /**
     * The typed request becomes the JSON body, and no ajax parameter is sent.
     */
    @POST("api/start_live.php")
    suspend fun startLive(
        @Body request: StartLiveRequest
    ): StartLiveResponse

    @POST("api/send_gift.php")
    suspend fun sendGift(
        @Body request: Map<String, Any>,
        @Query("ajax") ajax: Int = 1
    ): BaseResponse

    /**
     * Polls the stream using two cursors, the last seen comment id and the last gift time, both of
     * which must be supplied on every call.
     */
    @GET("api/stream_sync.php")
    suspend fun syncStream(
        @Query("stream_id") streamId: String,
        @Query("last_comment_id") lastCommentId: Int,
        @Query("last_gift_time") lastGiftTime: Long,
        @Query("ajax") ajax: Int = 1
    ): StreamSyncResponse

    @POST("api/like_stream.php")
    suspend fun likeStream(
        @Body request: Map<String, Any>
    ): BaseResponse

    /**
     * Unlike likeStream, this body only allows String values.
     */
    @POST("api/increment_viewer.php")
    suspend fun incrementViewer(
        @Body request: Map<String, String>
    ): BaseResponse
}
