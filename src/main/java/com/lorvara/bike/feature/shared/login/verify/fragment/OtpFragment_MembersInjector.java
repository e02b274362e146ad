/*
 * Injects an AppNavigator into an OtpFragment: injectMembers asks the provider from create for a
 * navigator and passes it to injectAppNavigator, which stores it on the fragment.
 */
package com.lorvara.bike.feature.shared.login.verify.fragment;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class OtpFragment_MembersInjector implements MembersInjector<OtpFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private OtpFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(OtpFragment instance) {
    // Each injection makes a new get call, so whether fragments share one navigator depends on the
    // provider's binding.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<OtpFragment> create(Provider<AppNavigator> appNavigatorProvider) {
    return new OtpFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(OtpFragment instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
