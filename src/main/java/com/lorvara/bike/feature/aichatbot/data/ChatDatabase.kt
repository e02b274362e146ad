/*
 * Room database holding only the chat_messages table, exposed through one lazily built,
 * process-wide instance.
 */
package com.lorvara.bike.feature.aichatbot.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ChatMessage::class], version = 1, exportSchema = false)
abstract class ChatDatabase : RoomDatabase() {
    abstract fun getDao(): ChatMessageDao

    companion object {
        @Volatile
        private var INSTANCE: ChatDatabase? = null

        fun getInstance(context: Context): ChatDatabase {
            // Locking on the companion makes concurrent first calls build the database once, and
            // later calls reuse INSTANCE.
            synchronized(this) {
                return INSTANCE ?: run {
                    // Uses the application context so the cached instance keeps no activity alive.
                    val instance = Room.databaseBuilder(
                        context.applicationContext,
                        ChatDatabase::class.java,
                        "chat_database"
                    ).build()
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
