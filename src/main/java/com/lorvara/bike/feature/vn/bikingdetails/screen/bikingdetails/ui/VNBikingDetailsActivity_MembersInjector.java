/*
 * Fills the appNavigator field of a VNBikingDetailsActivity: injectMembers asks the stored
 * provider for an AppNavigator on each call and passes it to the static injectAppNavigator, which
 * assigns the field.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VNBikingDetailsActivity_MembersInjector implements MembersInjector<VNBikingDetailsActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNBikingDetailsActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNBikingDetailsActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNBikingDetailsActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNBikingDetailsActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VNBikingDetailsActivity instance,
      AppNavigator appNavigator) {
    // Writes the field directly, so appNavigator must be visible to this class in the same package
    // rather than private.
    instance.appNavigator = appNavigator;
  }
}
