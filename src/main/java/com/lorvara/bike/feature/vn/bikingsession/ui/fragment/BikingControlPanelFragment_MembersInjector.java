/*
 * Fills the appNavigator field of an existing BikingControlPanelFragment, for Dagger's
 * members-injection path, instead of constructing the fragment. injectMembers fetches one
 * AppNavigator from the provider per call and routes it through the static injectAppNavigator.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.fragment;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BikingControlPanelFragment_MembersInjector implements MembersInjector<BikingControlPanelFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private BikingControlPanelFragment_MembersInjector(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(BikingControlPanelFragment instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<BikingControlPanelFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new BikingControlPanelFragment_MembersInjector(appNavigatorProvider);
  }

  /**
   * Writes the field directly, so appNavigator must stay non-private and visible within this
   * package; a null argument is stored as is.
   */
  public static void injectAppNavigator(BikingControlPanelFragment instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
