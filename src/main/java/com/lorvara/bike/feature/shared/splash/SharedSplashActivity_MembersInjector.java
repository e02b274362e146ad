/*
 * Fills a SharedSplashActivity's appNavigator field from a provider. create wraps the provider.
 * injectMembers fetches an AppNavigator on each call and passes it to the static
 * injectAppNavigator, which assigns the field directly. The field is therefore unset until
 * injection runs.
 */
package com.lorvara.bike.feature.shared.splash;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SharedSplashActivity_MembersInjector implements MembersInjector<SharedSplashActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private SharedSplashActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(SharedSplashActivity instance) {
    // Calls get once per injection. Whether repeated calls yield the same navigator depends on the
    // provider.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<SharedSplashActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new SharedSplashActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(SharedSplashActivity instance, AppNavigator appNavigator) {
    // Direct field write, so appNavigator in SharedSplashActivity must not be private.
    instance.appNavigator = appNavigator;
  }
}
