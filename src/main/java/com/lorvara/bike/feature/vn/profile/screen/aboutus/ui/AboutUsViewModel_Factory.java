/*
 * Supplies AboutUsViewModel instances, which have no dependencies. create returns one shared
 * factory held in a lazily initialized holder class, and every get builds a fresh view model.
 */
package com.lorvara.bike.feature.vn.profile.screen.aboutus.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AboutUsViewModel_Factory implements Factory<AboutUsViewModel> {
  @Override
  public AboutUsViewModel get() {
    return newInstance();
  }

  public static AboutUsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AboutUsViewModel newInstance() {
    return new AboutUsViewModel();
  }

  // The JVM initializes this class on first access, so INSTANCE is created once, on the first
  // create() call.
  private static final class InstanceHolder {
    static final AboutUsViewModel_Factory INSTANCE = new AboutUsViewModel_Factory();
  }
}
