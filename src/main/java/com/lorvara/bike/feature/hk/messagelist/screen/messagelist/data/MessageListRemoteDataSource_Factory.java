/*
 * Dagger factory that creates a MessageListRemoteDataSource around a LocoApi taken from an
 * injected provider.
 */
package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageListRemoteDataSource_Factory implements Factory<MessageListRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private MessageListRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public MessageListRemoteDataSource get() {
    // Every call asks the provider for a LocoApi and constructs a new data source; any sharing
    // depends on the provider's own scope.
    return newInstance(locoApiProvider.get());
  }

  public static MessageListRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new MessageListRemoteDataSource_Factory(locoApiProvider);
  }

  // Static path for building the object when a LocoApi is already at hand.
  public static MessageListRemoteDataSource newInstance(LocoApi locoApi) {
    return new MessageListRemoteDataSource(locoApi);
  }
}
