/*
 * Dagger members injector for MapFragment: injectMembers reads an AppNavigator from its provider
 * and writes it into the fragment's appNavigator field through injectAppNavigator.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui;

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

  public static MembersInjector<MapFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new MapFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(MapFragment instance, AppNavigator appNavigator) {
    // This is a direct field write, so appNavigator must stay visible to this package, and a
    // second injection simply overwrites the earlier navigator.
    instance.appNavigator = appNavigator;
  }
}
