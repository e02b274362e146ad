/*
 * Builds HkAnnouncementRepository from its two data sources. create stores one provider for the
 * local source and one for the remote source; get pulls a value from each and passes both to
 * newInstance, which calls the repository constructor with the local source first.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui;

import com.lorvara.bike.feature.hk.announcement.screen.announcement.data.HkAnnouncementLocalDataSource;
import com.lorvara.bike.feature.hk.announcement.screen.announcement.data.HkAnnouncementRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkAnnouncementRepository_Factory implements Factory<HkAnnouncementRepository> {
  private final Provider<HkAnnouncementLocalDataSource> localDataSourceProvider;

  private final Provider<HkAnnouncementRemoteDataSource> remoteDataSourceProvider;

  private HkAnnouncementRepository_Factory(
      Provider<HkAnnouncementLocalDataSource> localDataSourceProvider,
      Provider<HkAnnouncementRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public HkAnnouncementRepository get() {
    // Both providers are called on every get, local before remote, so each repository gets
    // whatever objects the providers hand out at that moment; nothing is cached in the factory.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static HkAnnouncementRepository_Factory create(
      Provider<HkAnnouncementLocalDataSource> localDataSourceProvider,
      Provider<HkAnnouncementRemoteDataSource> remoteDataSourceProvider) {
    return new HkAnnouncementRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static HkAnnouncementRepository newInstance(
      HkAnnouncementLocalDataSource localDataSource,
      HkAnnouncementRemoteDataSource remoteDataSource) {
    return new HkAnnouncementRepository(localDataSource, remoteDataSource);
  }
}
