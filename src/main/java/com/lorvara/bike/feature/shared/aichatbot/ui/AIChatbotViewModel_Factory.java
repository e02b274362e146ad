/*
 * Supplies AIChatbotViewModel instances to Hilt's view model wiring. get() resolves an
 * AIChatbotRepository and the Application from their providers, in that order, and passes both to
 * newInstance, which invokes the constructor. Because the constructor is private, create is the
 * only way to get a factory.
 */
package com.lorvara.bike.feature.shared.aichatbot.ui;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AIChatbotViewModel_Factory implements Factory<AIChatbotViewModel> {
  private final Provider<AIChatbotRepository> chatRepositoryProvider;

  private final Provider<Application> applicationProvider;

  private AIChatbotViewModel_Factory(Provider<AIChatbotRepository> chatRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AIChatbotViewModel get() {
    // Both providers are resolved again on each call, and newInstance always calls new, so every
    // get() yields a separate view model.
    return newInstance(chatRepositoryProvider.get(), applicationProvider.get());
  }

  public static AIChatbotViewModel_Factory create(
      Provider<AIChatbotRepository> chatRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new AIChatbotViewModel_Factory(chatRepositoryProvider, applicationProvider);
  }

  public static AIChatbotViewModel newInstance(AIChatbotRepository chatRepository,
      Application application) {
    return new AIChatbotViewModel(chatRepository, application);
  }
}
