/*
 * Fills three fields of a VnSharedBikeMapTabFragment: the ride runtime owner, the shared ride
 * navigator and the app navigator. create wraps three providers. injectMembers asks each provider
 * for a value at call time, in owner, navigator and app-navigator order, and passes it to the
 * matching static setter. The static setters write the fragment's fields directly, so they can
 * also be called alone with values that are already built.
 */
package com.lorvara.bike.feature.vn.shell;

import com.lorvara.bike.feature.shared.ridesession.port.SharedRideNavigator;
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VnSharedBikeMapTabFragment_MembersInjector implements MembersInjector<VnSharedBikeMapTabFragment> {
  private final Provider<SharedRideRuntimeOwner> ownerProvider;

  private final Provider<SharedRideNavigator> navigatorProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private VnSharedBikeMapTabFragment_MembersInjector(Provider<SharedRideRuntimeOwner> ownerProvider,
      Provider<SharedRideNavigator> navigatorProvider,
      Provider<AppNavigator> appNavigatorProvider) {
    this.ownerProvider = ownerProvider;
    this.navigatorProvider = navigatorProvider;
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VnSharedBikeMapTabFragment instance) {
    // Each injectMembers call takes a new get from every provider. Whether that yields a fresh
    // object or a shared one depends on how the provider is scoped.
    injectOwner(instance, ownerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VnSharedBikeMapTabFragment> create(
      Provider<SharedRideRuntimeOwner> ownerProvider,
      Provider<SharedRideNavigator> navigatorProvider,
      Provider<AppNavigator> appNavigatorProvider) {
    return new VnSharedBikeMapTabFragment_MembersInjector(ownerProvider, navigatorProvider, appNavigatorProvider);
  }

  public static void injectOwner(VnSharedBikeMapTabFragment instance, SharedRideRuntimeOwner owner) {
    instance.owner = owner;
  }

  public static void injectNavigator(VnSharedBikeMapTabFragment instance,
      SharedRideNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAppNavigator(VnSharedBikeMapTabFragment instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
