/*
 * Produces SplashViewModel instances from five providers. create only captures the providers. Each
 * get call pulls one value from every provider and passes them to newInstance, which calls the
 * constructor. Nothing is cached, so every get yields a separate view model built from freshly
 * requested dependencies.
 */
package com.lorvara.bike.feature.shared.splash;

import android.content.Context;

import com.lorvara.bike.feature.shared.config.data.InitConfigRepository;
import com.lorvara.bike.feature.shared.splash.network.SplashNetworkStatusProvider;
import com.lorvara.bike.feature.shared.splash.region.SplashRegionProvider;
import com.lorvara.bike.feature.shared.splash.update.SplashUpdateChecker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * Providers are held, not their values. Dependencies are resolved at each get, not when the
   * factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<InitConfigRepository> initConfigRepositoryProvider;

  private final Provider<SplashRegionProvider> regionProvider;

  private final Provider<SplashUpdateChecker> updateCheckerProvider;

  private final Provider<SplashNetworkStatusProvider> networkStatusProvider;

  private SplashViewModel_Factory(Provider<Context> contextProvider,
      Provider<InitConfigRepository> initConfigRepositoryProvider,
      Provider<SplashRegionProvider> regionProvider,
      Provider<SplashUpdateChecker> updateCheckerProvider,
      Provider<SplashNetworkStatusProvider> networkStatusProvider) {
    this.contextProvider = contextProvider;
    this.initConfigRepositoryProvider = initConfigRepositoryProvider;
    this.regionProvider = regionProvider;
    this.updateCheckerProvider = updateCheckerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public SplashViewModel get() {
    // Values are fetched in the order context, config repository, region, update checker, network
    // status, matching the constructor's parameter order. Any provider that throws aborts
    // creation.
    return newInstance(contextProvider.get(), initConfigRepositoryProvider.get(), regionProvider.get(), updateCheckerProvider.get(), networkStatusProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<Context> contextProvider,
      Provider<InitConfigRepository> initConfigRepositoryProvider,
      Provider<SplashRegionProvider> regionProvider,
      Provider<SplashUpdateChecker> updateCheckerProvider,
      Provider<SplashNetworkStatusProvider> networkStatusProvider) {
    // Private constructor; this is the only way to obtain a factory.
    return new SplashViewModel_Factory(contextProvider, initConfigRepositoryProvider, regionProvider, updateCheckerProvider, networkStatusProvider);
  }

  /**
   * Static, so callers that already hold the five dependencies can build the view model without a
   * factory or providers.
   */
  public static SplashViewModel newInstance(Context context, InitConfigRepository initConfigRepository,
      SplashRegionProvider regionProvider, SplashUpdateChecker updateChecker,
      SplashNetworkStatusProvider networkStatusProvider) {
    return new SplashViewModel(context, initConfigRepository, regionProvider, updateChecker, networkStatusProvider);
  }
}
