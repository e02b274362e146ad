/*
 * Fills the appNavigator field of a FaultReportActivity. injectMembers takes one navigator from
 * the provider per call and passes it to the static injectAppNavigator, which assigns the field
 * directly.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FaultReportActivity_MembersInjector implements MembersInjector<FaultReportActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private FaultReportActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(FaultReportActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<FaultReportActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new FaultReportActivity_MembersInjector(appNavigatorProvider);
  }

  /**
   * Writes the field without any check, so a null navigator is stored as is, and a second call
   * overwrites the first value.
   */
  public static void injectAppNavigator(FaultReportActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
