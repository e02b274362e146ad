/*
 * Fills the two injectable fields of HkShoppingDetailActivity from providers kept since
 * construction. create wraps the providers, and injectMembers asks each provider for a value and
 * hands it to the matching static setter, navigator first and then the session generation source.
 * The static setters write the activity's package-visible fields directly, so they can also be
 * called on their own without any provider.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HkShoppingDetailActivity_MembersInjector implements MembersInjector<HkShoppingDetailActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkShoppingDetailActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public void injectMembers(HkShoppingDetailActivity instance) {
    // Each call to injectMembers calls get on both providers, so whether the activity receives a
    // fresh or a shared instance is decided by the providers rather than here.
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectSessionGenerationSource(instance, sessionGenerationSourceProvider.get());
  }

  public static MembersInjector<HkShoppingDetailActivity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkShoppingDetailActivity_MembersInjector(appNavigatorProvider, sessionGenerationSourceProvider);
  }

  public static void injectAppNavigator(HkShoppingDetailActivity instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectSessionGenerationSource(HkShoppingDetailActivity instance,
      HkSessionGenerationSource sessionGenerationSource) {
    instance.sessionGenerationSource = sessionGenerationSource;
  }
}
