/*
 * Builds AIChatbotRepository instances for Dagger. get() pulls an AIChatbotRemoteDataSource from
 * the stored provider and hands it to newInstance, which calls the repository constructor
 * directly. The constructor is private, so a factory can only be obtained through create.
 */
package com.lorvara.bike.feature.shared.aichatbot.ui;

import com.lorvara.bike.feature.shared.aichatbot.data.AIChatbotRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AIChatbotRepository_Factory implements Factory<AIChatbotRepository> {
  private final Provider<AIChatbotRemoteDataSource> dataSourceProvider;

  private AIChatbotRepository_Factory(Provider<AIChatbotRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AIChatbotRepository get() {
    // The provider is asked again on every call, so whether repositories share one data source
    // depends on that provider's binding scope, not on this factory.
    return newInstance(dataSourceProvider.get());
  }

  public static AIChatbotRepository_Factory create(
      Provider<AIChatbotRemoteDataSource> dataSourceProvider) {
    return new AIChatbotRepository_Factory(dataSourceProvider);
  }

  /**
   * Usable without a factory object when a data source is already at hand.
   */
  public static AIChatbotRepository newInstance(AIChatbotRemoteDataSource dataSource) {
    return new AIChatbotRepository(dataSource);
  }
}
