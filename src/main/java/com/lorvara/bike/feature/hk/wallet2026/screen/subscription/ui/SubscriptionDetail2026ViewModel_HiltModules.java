/*
 * Groups two Hilt modules keyed by SubscriptionDetail2026ViewModel.class. KeyModule puts the value
 * true into a map under that class key. BindsModule puts the view model itself, typed as
 * ViewModel, into a second map under the same key.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubscriptionDetail2026ViewModel_HiltModules {
  private SubscriptionDetail2026ViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionDetail2026ViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubscriptionDetail2026ViewModel.class)
    public abstract ViewModel binds(SubscriptionDetail2026ViewModel vm);
  }
}
