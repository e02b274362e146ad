/*
 * Builds VNMessageListRemoteDataSource for Dagger from a LocoApi provider. create stores the
 * provider, and get resolves a LocoApi from it and passes it to newInstance, so each get call
 * constructs a new data source.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VNMessageListRemoteDataSource_Factory implements Factory<VNMessageListRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNMessageListRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNMessageListRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static VNMessageListRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VNMessageListRemoteDataSource_Factory(locoApiProvider);
  }

  // Callable directly with a LocoApi when no provider is involved.
  public static VNMessageListRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNMessageListRemoteDataSource(locoApi);
  }
}
