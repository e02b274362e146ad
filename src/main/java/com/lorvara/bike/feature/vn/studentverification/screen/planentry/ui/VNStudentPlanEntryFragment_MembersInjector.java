/*
 * Fills the appNavigator field of a VNStudentPlanEntryFragment for Dagger. create wraps an
 * AppNavigator provider. Each injectMembers call asks that provider for an instance and passes it
 * to the static injectAppNavigator. That method writes the field directly, so the field must stay
 * visible to this package.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class VNStudentPlanEntryFragment_MembersInjector implements MembersInjector<VNStudentPlanEntryFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private VNStudentPlanEntryFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(VNStudentPlanEntryFragment instance) {
    // The provider is queried on every injection, so whether fragments share one navigator depends
    // on the provider's scope.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<VNStudentPlanEntryFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new VNStudentPlanEntryFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(VNStudentPlanEntryFragment instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }
}
