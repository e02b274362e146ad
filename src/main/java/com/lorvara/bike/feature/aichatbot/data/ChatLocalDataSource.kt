/*
 * Thin injected wrapper that forwards chat message reads and writes to the DAO; getAllMessages
 * returns a Flow that re-emits the timestamp-ordered list whenever the table changes.
 */
package com.lorvara.bike.feature.aichatbot.data

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class ChatLocalDataSource @Inject constructor(
    private val dao: ChatMessageDao,
) {

    fun getAllMessages(): Flow<List<ChatMessage>> = dao.getAllMessages()

    suspend fun saveMessage(message: ChatMessage) = dao.upsertMessage(message)

    suspend fun deleteMessage(message: ChatMessage) = dao.deleteMessage(message)

    suspend fun clearAllMessages() = dao.clearAllMessages()
}
