/*
 * Injects an AppNavigator into a CallVerifyFragment: the provider captured by create is queried
 * once per injectMembers call, and the result is assigned through the static injectAppNavigator.
 */
package com.lorvara.bike.feature.shared.login.verify.fragment;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CallVerifyFragment_MembersInjector implements MembersInjector<CallVerifyFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private CallVerifyFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(CallVerifyFragment instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<CallVerifyFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new CallVerifyFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(CallVerifyFragment instance, AppNavigator appNavigator) {
    // This is a plain field assignment, so appNavigator in CallVerifyFragment cannot be private,
    // since this class writes it directly.
    instance.appNavigator = appNavigator;
  }
}
