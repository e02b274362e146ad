/*
 * Fills MapFragment's appNavigator field. injectMembers pulls an AppNavigator from the stored
 * provider and passes it to injectAppNavigator, which writes the field directly.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private MapFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(MapFragment instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<MapFragment> create(Provider<AppNavigator> appNavigatorProvider) {
    return new MapFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(MapFragment instance, AppNavigator appNavigator) {
    // The field is assigned directly rather than through a setter, so appNavigator must stay
    // visible to this package.
    instance.appNavigator = appNavigator;
  }
}
