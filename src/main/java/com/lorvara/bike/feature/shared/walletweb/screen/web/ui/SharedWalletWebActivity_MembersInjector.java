/*
 * Fills SharedWalletWebActivity's appNavigator field from a provider. injectMembers fetches a
 * navigator and hands it to the static injectAppNavigator, which assigns the field directly, so
 * the field must be visible from this package. The static setter lets code set the field without
 * building an injector.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SharedWalletWebActivity_MembersInjector implements MembersInjector<SharedWalletWebActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private SharedWalletWebActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(SharedWalletWebActivity instance) {
    // The provider is asked on every call, so injecting the same activity twice overwrites the
    // field with whatever the provider returns the second time.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<SharedWalletWebActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new SharedWalletWebActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(SharedWalletWebActivity instance,
      AppNavigator appNavigator) {
    // Plain field assignment with no null check, so a null navigator is stored as is.
    instance.appNavigator = appNavigator;
  }
}
