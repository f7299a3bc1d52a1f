/*
 * Wraps the live-stream endpoints of ApiService in Result values: listing current streams,
 * starting one under a title, and stopping the signed-in user's own. Each call goes through the
 * shared apiCall or base helper.
 */
package com.example.dikdok.data.repository

import javax.inject.Inject
import com.example.dikdok.data.model.BaseResponse
import com.example.dikdok.data.model.LiveResponse
import com.example.dikdok.data.model.StartLiveRequest
import com.example.dikdok.data.model.StartLiveResponse
import com.example.dikdok.data.remote.ApiService

class LiveRepository @Inject constructor(private val apiService: ApiService) {

    suspend fun getLiveStreams(): Result<LiveResponse> =
        apiCall({ it.success }, { it.error }) { apiService.getLiveStreams() }

    /**
     * The title is sent as the request body, wrapped in a StartLiveRequest.
     */
    suspend fun startLive(title: String): Result<StartLiveResponse> =
        apiCall({ it.success }, { it.error }) { apiService.startLive(StartLiveRequest(title)) }

    /** Ends the signed-in user's own stream. */
    suspend fun stopLive(): Result<BaseResponse> = base { apiService.stopLive() }
}
