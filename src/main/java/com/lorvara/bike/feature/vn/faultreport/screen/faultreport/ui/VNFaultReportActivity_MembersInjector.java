/*
 * Sets the appNavigator field on a VNFaultReportActivity. injectMembers asks the provider for a
 * navigator and passes it to the static injectAppNavigator, which can also be called directly with
 * an existing navigator.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VNFaultReportActivity_MembersInjector implements MembersInjector<VNFaultReportActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNFaultReportActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNFaultReportActivity instance) {
    // The provider is queried on every call, so whether activities share one navigator depends on
    // how that provider was bound.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNFaultReportActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNFaultReportActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VNFaultReportActivity instance, AppNavigator appNavigator) {
    // The field is written directly with no null check, so it must be visible from this package.
    instance.appNavigator = appNavigator;
  }
}
