/*
 * Creates MoreRepository objects for Dagger. On each get() it asks a MorePreferencesDataSource
 * provider for a value and passes it to the constructor through newInstance. Callers that already
 * hold a data source can call the static newInstance directly and skip the provider.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui;

import com.lorvara.bike.feature.hk.more.screen.more.data.MorePreferencesDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MoreRepository_Factory implements Factory<MoreRepository> {
  private final Provider<MorePreferencesDataSource> dataSourceProvider;

  private MoreRepository_Factory(Provider<MorePreferencesDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MoreRepository get() {
    return newInstance(dataSourceProvider.get());
  }

  public static MoreRepository_Factory create(
      Provider<MorePreferencesDataSource> dataSourceProvider) {
    return new MoreRepository_Factory(dataSourceProvider);
  }

  public static MoreRepository newInstance(MorePreferencesDataSource dataSource) {
    return new MoreRepository(dataSource);
  }
}
