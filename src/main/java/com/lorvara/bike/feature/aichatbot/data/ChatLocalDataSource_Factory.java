/*
 * Supplies ChatLocalDataSource objects to Dagger: get pulls a ChatMessageDao from the held
 * provider, and newInstance wraps it in a newly constructed data source.
 */
package com.lorvara.bike.feature.aichatbot.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatLocalDataSource_Factory implements Factory<ChatLocalDataSource> {
    private final Provider<ChatMessageDao> daoProvider;

    public ChatLocalDataSource_Factory(Provider<ChatMessageDao> provider) {
        this.daoProvider = provider;
    }

    @Override
    public ChatLocalDataSource get() {
        // Each get builds a new ChatLocalDataSource; whether the DAO is shared between them
        // depends on how the provider is scoped.
        return newInstance(this.daoProvider.get());
    }

    public static ChatLocalDataSource_Factory create(Provider<ChatMessageDao> provider) {
        return new ChatLocalDataSource_Factory(provider);
    }

    public static ChatLocalDataSource newInstance(ChatMessageDao chatMessageDao) {
        return new ChatLocalDataSource(chatMessageDao);
    }
}
