/*
 * Sets the fragment's appNavigator field from a provider. Each injectMembers call fetches one
 * AppNavigator and passes it to the static injectAppNavigator.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VnMultiRentalListFragment_MembersInjector implements MembersInjector<VnMultiRentalListFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VnMultiRentalListFragment_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VnMultiRentalListFragment instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VnMultiRentalListFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VnMultiRentalListFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VnMultiRentalListFragment instance,
      AppNavigator appNavigator) {
    // The field is written directly with no null check, so any earlier value is replaced. The
    // field must be visible from this package.
    instance.appNavigator = appNavigator;
  }
}
