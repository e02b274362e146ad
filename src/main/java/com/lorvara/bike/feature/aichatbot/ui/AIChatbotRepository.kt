/*
 * Turns the remote data source's network outcome into a chat Result for the view model. A success
 * with reply data becomes a bot message stamped with the current time. A success without data
 * becomes a Failure holding fallback text, and a network error becomes an Error carrying the
 * response's message.
 */
package com.lorvara.bike.feature.aichatbot.ui

import com.lorvara.bike.core.model.AIChatMessageModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.service.ChatResponse
import com.lorvara.bike.feature.aichatbot.data.AIChatbotRemoteDataSource
import com.lorvara.bike.feature.aichatbot.data.Result
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AIChatbotRepository @Inject constructor(
    private val dataSource: AIChatbotRemoteDataSource
) {
    companion object {
        const val TAG = "AIChatbotRepository"
    }

    suspend fun sendMessage(content: String): Result<AIChatMessageModel> {
        return when (val result = dataSource.sendMessage(content)) {
            is NetworkState.Success -> {
                val response = result.data as ApiResponse<ChatResponse>
                if (response.data != null) {
                    val timestamp = System.currentTimeMillis()
                    // The same timestamp fills both time arguments. The false flag marks a bot
                    // message; the view model passes true for the user's own text.
                    Result.Success(AIChatMessageModel(response.data!!.content, false, timestamp, timestamp))
                } else {
                    // The view model shows this non-blank text as an error bubble.
                    Result.Failure(AIChatMessageModel("Unknown error", false))
                }
            }
            is NetworkState.Error -> {
                Result.Error(result.response.message())
            }
        }
    }
}
