/*
 * Supplies AboutUsRepository instances: get pulls a Context from the stored provider and passes it
 * to newInstance, which calls the repository constructor. The factory keeps no instance, so each
 * get constructs a new repository.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AboutUsRepository_Factory implements Factory<AboutUsRepository> {
  private final Provider<Context> contextProvider;

  private AboutUsRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AboutUsRepository get() {
    return newInstance(contextProvider.get());
  }

  public static AboutUsRepository_Factory create(Provider<Context> contextProvider) {
    return new AboutUsRepository_Factory(contextProvider);
  }

  public static AboutUsRepository newInstance(Context context) {
    return new AboutUsRepository(context);
  }
}
