/*
 * Creates BikingDetailsRepository instances, each wrapping a BikingDetailsRemoteDataSource taken
 * from the stored provider when get runs. Together with the data source factory and the view model
 * factory, it forms the middle link of the data source to repository to view model chain.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui;

import com.lorvara.bike.feature.biking.screen.bikingDetails.data.BikingDetailsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikingDetailsRepository_Factory implements Factory<BikingDetailsRepository> {
  private final Provider<BikingDetailsRemoteDataSource> dataSourceProvider;

  public BikingDetailsRepository_Factory(
      Provider<BikingDetailsRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public BikingDetailsRepository get() {
    // The data source is resolved at get time, not at construction, so the provider is consulted
    // only when a repository is actually built.
    return newInstance(dataSourceProvider.get());
  }

  public static BikingDetailsRepository_Factory create(
      Provider<BikingDetailsRemoteDataSource> dataSourceProvider) {
    return new BikingDetailsRepository_Factory(dataSourceProvider);
  }

  public static BikingDetailsRepository newInstance(
      BikingDetailsRemoteDataSource dataSource) {
    return new BikingDetailsRepository(dataSource);
  }
}
