/*
 * Dagger factory that builds an AIChatbotRepository around an AIChatbotRemoteDataSource. get takes
 * a data source from the stored provider on each call and hands it to newInstance, which calls the
 * constructor, so every get yields a new repository; create and the public constructor both just
 * wrap a provider.
 */
package com.lorvara.bike.feature.aichatbot.ui;

import com.lorvara.bike.feature.aichatbot.data.AIChatbotRemoteDataSource;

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
public final class AIChatbotRepository_Factory implements Factory<AIChatbotRepository> {
  private final Provider<AIChatbotRemoteDataSource> dataSourceProvider;

  public AIChatbotRepository_Factory(Provider<AIChatbotRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AIChatbotRepository get() {
    // The data source is taken from the provider at call time, not when the factory is built.
    return newInstance(dataSourceProvider.get());
  }

  public static AIChatbotRepository_Factory create(
      Provider<AIChatbotRemoteDataSource> dataSourceProvider) {
    return new AIChatbotRepository_Factory(dataSourceProvider);
  }

  public static AIChatbotRepository newInstance(AIChatbotRemoteDataSource dataSource) {
    return new AIChatbotRepository(dataSource);
  }
}
