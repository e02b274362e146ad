/*
 * Dagger factory for AppSessionResetBridge, whose only dependency is SharedRideTeardownHooks. get
 * pulls the hooks from their provider, and newInstance passes them to the constructor.
 */
package com.lorvara.bike.session;

import com.lorvara.bike.ridesession.SharedRideTeardownHooks;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppSessionResetBridge_Factory implements Factory<AppSessionResetBridge> {
  private final Provider<SharedRideTeardownHooks> hooksProvider;

  private AppSessionResetBridge_Factory(Provider<SharedRideTeardownHooks> hooksProvider) {
    this.hooksProvider = hooksProvider;
  }

  @Override
  public AppSessionResetBridge get() {
    // Each call builds a new bridge. Whether bridges share one hooks object depends on how the
    // hooks provider is scoped.
    return newInstance(hooksProvider.get());
  }

  public static AppSessionResetBridge_Factory create(
      Provider<SharedRideTeardownHooks> hooksProvider) {
    return new AppSessionResetBridge_Factory(hooksProvider);
  }

  public static AppSessionResetBridge newInstance(SharedRideTeardownHooks hooks) {
    return new AppSessionResetBridge(hooks);
  }
}
