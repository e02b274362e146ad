package com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui;

import android.content.Context;

import com.lorvara.bike.feature.hk.bikemap.screen.adminscan.data.HkAdminBikeInfoRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HkAdminBikeInfoRepository_Factory implements Factory<HkAdminBikeInfoRepository> {
  private final Provider<HkAdminBikeInfoRemoteDataSource> remoteDataSourceProvider;

  private final Provider<Context> contextProvider;

  private HkAdminBikeInfoRepository_Factory(
      Provider<HkAdminBikeInfoRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HkAdminBikeInfoRepository get() {
    return newInstance(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static HkAdminBikeInfoRepository_Factory create(
      Provider<HkAdminBikeInfoRemoteDataSource> remoteDataSourceProvider,
      Provider<Context> contextProvider) {
    return new HkAdminBikeInfoRepository_Factory(remoteDataSourceProvider, contextProvider);
  }

  public static HkAdminBikeInfoRepository newInstance(
      HkAdminBikeInfoRemoteDataSource remoteDataSource, Context context) {
    return new HkAdminBikeInfoRepository(remoteDataSource, context);
  }
}
