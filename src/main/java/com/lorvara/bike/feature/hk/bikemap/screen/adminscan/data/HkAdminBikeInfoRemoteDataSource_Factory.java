package com.lorvara.bike.feature.hk.bikemap.screen.adminscan.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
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
public final class HkAdminBikeInfoRemoteDataSource_Factory implements Factory<HkAdminBikeInfoRemoteDataSource> {
  private final Provider<LocoApi> locoApiProvider;

  private HkAdminBikeInfoRemoteDataSource_Factory(Provider<LocoApi> locoApiProvider) {
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HkAdminBikeInfoRemoteDataSource get() {
    return newInstance(locoApiProvider.get());
  }

  public static HkAdminBikeInfoRemoteDataSource_Factory create(Provider<LocoApi> locoApiProvider) {
    return new HkAdminBikeInfoRemoteDataSource_Factory(locoApiProvider);
  }

  public static HkAdminBikeInfoRemoteDataSource newInstance(LocoApi locoApi) {
    return new HkAdminBikeInfoRemoteDataSource(locoApi);
  }
}
