/*
 * Room row for one chat message; an id of 0 lets Room assign the key, and timestamp defaults to
 * creation time.
 */
package com.lorvara.bike.feature.aichatbot.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chat_messages")
data class ChatMessage(
    val content: String,
    val timestamp: Long = System.currentTimeMillis(),
    val isFromUser: Boolean,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
