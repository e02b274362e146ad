/*
 * Injects the AppNavigator into VNScanActivity. injectMembers fetches a navigator from the
 * provider on each call and assigns it through injectAppNavigator.
 */
package com.lorvara.bike.feature.scan.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class VNScanActivity_MembersInjector implements MembersInjector<VNScanActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNScanActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNScanActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNScanActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNScanActivity_MembersInjector(appNavigatorProvider);
  }

  // Writes the field directly, so appNavigator on VNScanActivity must stay accessible from this
  // package. It can also be called with any navigator, bypassing the provider.
  public static void injectAppNavigator(VNScanActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
