/*
 * Builds HkMainAppServicesImpl objects for Dagger around an AppNavigator. create stores the
 * navigator provider, and get resolves it afresh each time and forwards it to newInstance, which
 * code outside Dagger can also call directly with an existing navigator.
 */
package com.lorvara.bike.hkentry;

import com.lorvara.core.navigation.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkMainAppServicesImpl_Factory implements Factory<HkMainAppServicesImpl> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private HkMainAppServicesImpl_Factory(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public HkMainAppServicesImpl get() {
    return newInstance(appNavigatorProvider.get());
  }

  public static HkMainAppServicesImpl_Factory create(Provider<AppNavigator> appNavigatorProvider) {
    return new HkMainAppServicesImpl_Factory(appNavigatorProvider);
  }

  public static HkMainAppServicesImpl newInstance(AppNavigator appNavigator) {
    return new HkMainAppServicesImpl(appNavigator);
  }
}
