/*
 * Builds VnMainViewModel from four dependencies: an Android Context, ConfigPersistence,
 * BikingSessionRepository and SharedDeviceInfoReconciler. get() resolves all four providers in
 * that order on every call and passes them by position to newInstance, which calls the
 * four-argument constructor, so each call yields a new view model.
 */
package com.lorvara.bike.feature.vn.shell;

import android.content.Context;

import com.lorvara.bike.core.network.device.SharedDeviceInfoReconciler;
import com.lorvara.bike.feature.shared.config.data.ConfigPersistence;
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnMainViewModel_Factory implements Factory<VnMainViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigPersistence> configPersistenceProvider;

  private final Provider<BikingSessionRepository> bikingSessionRepositoryProvider;

  private final Provider<SharedDeviceInfoReconciler> deviceInfoReconcilerProvider;

  private VnMainViewModel_Factory(Provider<Context> contextProvider,
      Provider<ConfigPersistence> configPersistenceProvider,
      Provider<BikingSessionRepository> bikingSessionRepositoryProvider,
      Provider<SharedDeviceInfoReconciler> deviceInfoReconcilerProvider) {
    this.contextProvider = contextProvider;
    this.configPersistenceProvider = configPersistenceProvider;
    this.bikingSessionRepositoryProvider = bikingSessionRepositoryProvider;
    this.deviceInfoReconcilerProvider = deviceInfoReconcilerProvider;
  }

  @Override
  public VnMainViewModel get() {
    // Resolution order is Context, config persistence, repository, then reconciler; a provider
    // that throws stops the build before the later providers are asked.
    return newInstance(contextProvider.get(), configPersistenceProvider.get(), bikingSessionRepositoryProvider.get(), deviceInfoReconcilerProvider.get());
  }

  /**
   * Stores the four providers only, in the order that the constructor and newInstance expect.
   */
  public static VnMainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ConfigPersistence> configPersistenceProvider,
      Provider<BikingSessionRepository> bikingSessionRepositoryProvider,
      Provider<SharedDeviceInfoReconciler> deviceInfoReconcilerProvider) {
    return new VnMainViewModel_Factory(contextProvider, configPersistenceProvider, bikingSessionRepositoryProvider, deviceInfoReconcilerProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build the view model without providers.
   */
  public static VnMainViewModel newInstance(Context context, ConfigPersistence configPersistence,
      BikingSessionRepository bikingSessionRepository,
      SharedDeviceInfoReconciler deviceInfoReconciler) {
    return new VnMainViewModel(context, configPersistence, bikingSessionRepository, deviceInfoReconciler);
  }
}
