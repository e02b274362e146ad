/*
 * Dagger factory that builds MessageListViewModel from an Application and a MessageListRepository,
 * both held as providers so they are resolved only when get runs.
 */
package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageListViewModel_Factory implements Factory<MessageListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MessageListRepository> repositoryProvider;

  private MessageListViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MessageListRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MessageListViewModel get() {
    // Resolves the Application first, then the repository; if the repository provider is
    // MessageListRepository_Factory, that call in turn pulls a remote data source through its own
    // provider.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MessageListViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MessageListRepository> repositoryProvider) {
    return new MessageListViewModel_Factory(applicationProvider, repositoryProvider);
  }

  // Direct constructor path given ready dependencies.
  public static MessageListViewModel newInstance(Application application,
      MessageListRepository repository) {
    return new MessageListViewModel(application, repository);
  }
}
