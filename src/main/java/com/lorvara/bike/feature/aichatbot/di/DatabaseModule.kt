/*
 * Supplies the chat database and its DAO to Hilt's app-wide component. Both are singletons, and
 * the DAO is always taken from the single database instance, which is obtained through
 * ChatDatabase.getInstance with the application context.
 */
package com.lorvara.bike.feature.aichatbot.di

import android.content.Context
import com.lorvara.bike.feature.aichatbot.data.ChatDatabase
import com.lorvara.bike.feature.aichatbot.data.ChatMessageDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideChatDatabase(@ApplicationContext context: Context): ChatDatabase {
        return ChatDatabase.getInstance(context)
    }

    @Provides
    @Singleton
    fun provideChatMessageDao(database: ChatDatabase): ChatMessageDao {
        // Hilt builds the provided database first, since this method depends on it.
        return database.getDao()
    }
}
