/*
 * Supplies HkAnnouncementRemoteDataSource objects: each get call takes a LocoApi from the provider
 * given to create and passes it to newInstance, which calls the constructor.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkAnnouncementRemoteDataSource_Factory implements Factory<HkAnnouncementRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HkAnnouncementRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HkAnnouncementRemoteDataSource get() {
    // Builds a new data source per call; this factory keeps no instance of its own.
    return newInstance(locoApiProvider.get());
  }

  public static HkAnnouncementRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HkAnnouncementRemoteDataSource_Factory(locoApiProvider);
  }

  public static HkAnnouncementRemoteDataSource newInstance(LocoApi locoApi) {
    return new HkAnnouncementRemoteDataSource(locoApi);
  }
}
