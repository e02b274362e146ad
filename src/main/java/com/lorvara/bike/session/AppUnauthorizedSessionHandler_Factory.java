/*
 * Dagger factory for AppUnauthorizedSessionHandler, which, like AppSessionResetBridge, takes only
 * SharedRideTeardownHooks. get pulls the hooks from their provider, and newInstance passes them to
 * the constructor.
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
public final class AppUnauthorizedSessionHandler_Factory implements Factory<AppUnauthorizedSessionHandler> {
  private final Provider<SharedRideTeardownHooks> hooksProvider;

  private AppUnauthorizedSessionHandler_Factory(Provider<SharedRideTeardownHooks> hooksProvider) {
    this.hooksProvider = hooksProvider;
  }

  @Override
  public AppUnauthorizedSessionHandler get() {
    // Each call builds a new handler. Whether it shares the hooks with other classes depends on
    // the hooks provider's scoping.
    return newInstance(hooksProvider.get());
  }

  public static AppUnauthorizedSessionHandler_Factory create(
      Provider<SharedRideTeardownHooks> hooksProvider) {
    return new AppUnauthorizedSessionHandler_Factory(hooksProvider);
  }

  public static AppUnauthorizedSessionHandler newInstance(SharedRideTeardownHooks hooks) {
    return new AppUnauthorizedSessionHandler(hooks);
  }
}
