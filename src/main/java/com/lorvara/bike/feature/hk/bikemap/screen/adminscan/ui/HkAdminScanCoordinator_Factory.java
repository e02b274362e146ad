package com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui;

import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner;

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
public final class HkAdminScanCoordinator_Factory implements Factory<HkAdminScanCoordinator> {
  private final Provider<HkAdminBikeInfoRepository> repositoryProvider;

  private final Provider<SharedRideRuntimeOwner> ownerProvider;

  private HkAdminScanCoordinator_Factory(Provider<HkAdminBikeInfoRepository> repositoryProvider,
      Provider<SharedRideRuntimeOwner> ownerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ownerProvider = ownerProvider;
  }

  @Override
  public HkAdminScanCoordinator get() {
    return newInstance(repositoryProvider.get(), ownerProvider.get());
  }

  public static HkAdminScanCoordinator_Factory create(
      Provider<HkAdminBikeInfoRepository> repositoryProvider,
      Provider<SharedRideRuntimeOwner> ownerProvider) {
    return new HkAdminScanCoordinator_Factory(repositoryProvider, ownerProvider);
  }

  public static HkAdminScanCoordinator newInstance(HkAdminBikeInfoRepository repository,
      SharedRideRuntimeOwner owner) {
    return new HkAdminScanCoordinator(repository, owner);
  }
}
