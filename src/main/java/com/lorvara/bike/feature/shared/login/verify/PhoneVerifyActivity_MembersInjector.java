/*
 * Injects an AppNavigator into a PhoneVerifyActivity: create captures the navigator provider, and
 * injectMembers pulls one navigator from it and passes it to the static injectAppNavigator, which
 * writes the field.
 */
package com.lorvara.bike.feature.shared.login.verify;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PhoneVerifyActivity_MembersInjector implements MembersInjector<PhoneVerifyActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private PhoneVerifyActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(PhoneVerifyActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<PhoneVerifyActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new PhoneVerifyActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(PhoneVerifyActivity instance, AppNavigator appNavigator) {
    // This is a direct field write, so appNavigator in PhoneVerifyActivity cannot be private;
    // callers may also use it without a provider.
    instance.appNavigator = appNavigator;
  }
}
