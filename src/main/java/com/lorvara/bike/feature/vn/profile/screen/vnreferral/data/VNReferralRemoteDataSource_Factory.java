/*
 * Supplies VNReferralRemoteDataSource objects to Dagger: create wraps a LocoApi provider, and each
 * get call asks that provider for a LocoApi and passes it to newInstance, so every get builds a
 * new data source.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNReferralRemoteDataSource_Factory implements Factory<VNReferralRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private VNReferralRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public VNReferralRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static VNReferralRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new VNReferralRemoteDataSource_Factory(locoApiProvider);
  }

  /**
   * Static, so a data source can be built straight from a LocoApi without creating a factory
   * first.
   */
  public static VNReferralRemoteDataSource newInstance(LocoApi locoApi) {
    return new VNReferralRemoteDataSource(locoApi);
  }
}
