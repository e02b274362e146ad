/*
 * Fills AboutUsActivity's appNavigator field from a Dagger provider. create wraps the provider,
 * and injectMembers pulls a navigator from it on each call and writes it through the static
 * setter.
 */
package com.lorvara.bike.feature.vn.profile.screen.aboutus.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private AboutUsActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(AboutUsActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<AboutUsActivity> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new AboutUsActivity_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(AboutUsActivity instance, AppNavigator appNavigator) {
    // Direct assignment requires appNavigator to be visible to this package, so the field cannot
    // be private.
    instance.appNavigator = appNavigator;
  }
}
