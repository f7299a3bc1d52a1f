/*
 * Sends a video file and its form fields as one multipart upload and returns the server's
 * VideoResponse as a Result.
 */
package com.example.dikdok.data.repository

import javax.inject.Inject
import com.example.dikdok.data.model.VideoResponse
import com.example.dikdok.data.remote.ApiService
import okhttp3.MultipartBody

class UploadRepository @Inject constructor(private val apiService: ApiService) {

    /** Each part carries its own form name (built by the caller); the file goes as "video". */
    suspend fun uploadVideo(
        title: MultipartBody.Part,
        description: MultipartBody.Part,
        hashtags: MultipartBody.Part,
        allowComments: MultipartBody.Part,
        allowDownload: MultipartBody.Part,
        video: MultipartBody.Part
    ): Result<VideoResponse> = apiCall({ it.success }, { it.error ?: it.message }) {
        // If the response carries no error text, apiCall is given its message field instead, so a
        // failure can still report something.
        apiService.uploadVideo(
            title = title, description = description, hashtags = hashtags,
            allowComments = allowComments, allowDownload = allowDownload, video = video
        )
    }
}
