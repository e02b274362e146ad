/*
 * Dagger factory for MessageListRepository whose only dependency is a MessageListRemoteDataSource
 * provider; the graph obtains it through create and asks get for instances.
 */
package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui;

import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.data.MessageListRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageListRepository_Factory implements Factory<MessageListRepository> {
  private final Provider<MessageListRemoteDataSource> remoteDataSourceProvider;

  private MessageListRepository_Factory(
      Provider<MessageListRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public MessageListRepository get() {
    // The data source is resolved per call, so with an unscoped provider each repository gets its
    // own data source.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static MessageListRepository_Factory create(
      Provider<MessageListRemoteDataSource> remoteDataSourceProvider) {
    return new MessageListRepository_Factory(remoteDataSourceProvider);
  }

  // Builds directly from a supplied data source, bypassing the provider.
  public static MessageListRepository newInstance(MessageListRemoteDataSource remoteDataSource) {
    return new MessageListRepository(remoteDataSource);
  }
}
