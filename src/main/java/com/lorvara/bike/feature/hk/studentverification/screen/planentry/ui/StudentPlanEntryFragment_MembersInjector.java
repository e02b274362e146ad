/*
 * Fills a StudentPlanEntryFragment's appNavigator field from a held provider. create wraps the
 * provider. injectMembers asks the provider for an AppNavigator and hands it to the static
 * injectAppNavigator, which writes the field directly.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui;

import com.lorvara.core.navigation.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StudentPlanEntryFragment_MembersInjector implements MembersInjector<StudentPlanEntryFragment> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private StudentPlanEntryFragment_MembersInjector(Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public void injectMembers(StudentPlanEntryFragment instance) {
    // The provider is queried on every injection, so whether several fragments share one navigator
    // depends on how the provider is scoped.
    injectAppNavigator(instance, appNavigatorProvider.get());
  }

  public static MembersInjector<StudentPlanEntryFragment> create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new StudentPlanEntryFragment_MembersInjector(appNavigatorProvider);
  }

  public static void injectAppNavigator(StudentPlanEntryFragment instance,
      AppNavigator appNavigator) {
    // This is a direct field assignment, so Java requires the fragment's appNavigator field to be
    // visible from this package and not private.
    instance.appNavigator = appNavigator;
  }
}
