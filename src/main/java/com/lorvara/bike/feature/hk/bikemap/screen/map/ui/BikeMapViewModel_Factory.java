/*
 * Dagger factory for BikeMapViewModel that combines three dependencies: the repository, the HK
 * bike map feature gate and the notification source. Each sits behind its own provider, which
 * create stores and which is resolved only when get() runs. get() then passes the three values to
 * newInstance, which calls the view model constructor, so every get() call yields a new view
 * model.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui;

import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapNotificationSource;
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.HkBikeMapFeatureGate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikeMapViewModel_Factory implements Factory<BikeMapViewModel> {
  private final Provider<BikeMapRepository> repositoryProvider;

  private final Provider<HkBikeMapFeatureGate> featureGateProvider;

  private final Provider<BikeMapNotificationSource> notificationSourceProvider;

  private BikeMapViewModel_Factory(Provider<BikeMapRepository> repositoryProvider,
      Provider<HkBikeMapFeatureGate> featureGateProvider,
      Provider<BikeMapNotificationSource> notificationSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.featureGateProvider = featureGateProvider;
    this.notificationSourceProvider = notificationSourceProvider;
  }

  @Override
  public BikeMapViewModel get() {
    // Providers resolve in parameter order: repository, then feature gate, then notification
    // source. If one throws, the later ones are never asked.
    return newInstance(repositoryProvider.get(), featureGateProvider.get(), notificationSourceProvider.get());
  }

  public static BikeMapViewModel_Factory create(Provider<BikeMapRepository> repositoryProvider,
      Provider<HkBikeMapFeatureGate> featureGateProvider,
      Provider<BikeMapNotificationSource> notificationSourceProvider) {
    return new BikeMapViewModel_Factory(repositoryProvider, featureGateProvider, notificationSourceProvider);
  }

  /**
   * Can be called directly with ready dependencies to build the view model without going through
   * providers.
   */
  public static BikeMapViewModel newInstance(BikeMapRepository repository,
      HkBikeMapFeatureGate featureGate, BikeMapNotificationSource notificationSource) {
    return new BikeMapViewModel(repository, featureGate, notificationSource);
  }
}
