/*
 * Builds ScanEntryHandler instances for the dependency graph. Each get() resolves an AppNavigator
 * from the provider and passes it through newInstance to the one-argument constructor.
 */
package com.lorvara.bike.feature.vn.shell;

import com.lorvara.core.navigation.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanEntryHandler_Factory implements Factory<ScanEntryHandler> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private ScanEntryHandler_Factory(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public ScanEntryHandler get() {
    return newInstance(appNavigatorProvider.get());
  }

  /**
   * Only wraps the provider; the navigator is resolved later, once per get().
   */
  public static ScanEntryHandler_Factory create(Provider<AppNavigator> appNavigatorProvider) {
    return new ScanEntryHandler_Factory(appNavigatorProvider);
  }

  public static ScanEntryHandler newInstance(AppNavigator appNavigator) {
    return new ScanEntryHandler(appNavigator);
  }
}
