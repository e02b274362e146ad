/*
 * Builds VNBikingDetailsRepository objects for Dagger on top of a data source provider: get() asks
 * the provider for a VNBikingDetailsRemoteDataSource and passes it to newInstance, which calls the
 * repository constructor. newInstance also lets a caller that already holds a data source build a
 * repository without a provider.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui;

import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data.VNBikingDetailsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VNBikingDetailsRepository_Factory implements Factory<VNBikingDetailsRepository> {
  private final Provider<VNBikingDetailsRemoteDataSource> dataSourceProvider;

  private VNBikingDetailsRepository_Factory(
      Provider<VNBikingDetailsRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VNBikingDetailsRepository get() {
    // Builds one repository per call and asks for one data source per call; nothing is kept
    // between calls.
    return newInstance(dataSourceProvider.get());
  }

  public static VNBikingDetailsRepository_Factory create(
      Provider<VNBikingDetailsRemoteDataSource> dataSourceProvider) {
    return new VNBikingDetailsRepository_Factory(dataSourceProvider);
  }

  public static VNBikingDetailsRepository newInstance(VNBikingDetailsRemoteDataSource dataSource) {
    return new VNBikingDetailsRepository(dataSource);
  }
}
