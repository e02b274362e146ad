/*
 * Dagger factory for AIChatbotViewModel that holds two providers, one for the repository and one
 * for the Application. Each get asks the repository provider first, then the application provider,
 * and passes both to newInstance, which calls the constructor, so every get yields a new view
 * model.
 */
package com.lorvara.bike.feature.aichatbot.ui;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AIChatbotViewModel_Factory implements Factory<AIChatbotViewModel> {
  private final Provider<AIChatbotRepository> chatRepositoryProvider;

  private final Provider<Application> applicationProvider;

  public AIChatbotViewModel_Factory(Provider<AIChatbotRepository> chatRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AIChatbotViewModel get() {
    // Argument order follows the AIChatbotViewModel constructor, repository first and application
    // second; swapping them would not compile because the types differ.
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
