/*
 * Sends a chat message through the injected API client and wraps the reply as a NetworkState:
 * Success carries the HTTP code and parsed body, and anything else becomes Error holding the raw
 * response.
 */
package com.lorvara.bike.feature.aichatbot.data

import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.service.ChatResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AIChatbotRemoteDataSource @Inject constructor(private val locoApi: LocoApi) {

    suspend fun sendMessage(
        content: String
    ): NetworkState<ApiResponse<ChatResponse>> {
        val response = locoApi.aiChat.sendMessage(
            content = content
        )

        if (response.isSuccessful) {
            // A successful status with a null body is still reported as an error.
            response.body()?.let {
                return NetworkState.Success(response.code(), it)
            }
            return NetworkState.Error(response)
        }
        return NetworkState.Error(response)
    }

    companion object {
        const val TAG = "AIChatbotRemoteDataSource"
    }
}
