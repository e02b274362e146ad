/*
 * Hilt modules that register VNSubscriptionDetailViewModel under its class as a lazy map key.
 * BindsModule exposes the built view model as a ViewModel, and KeyModule stores a boolean under
 * the same key.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNSubscriptionDetailViewModel_HiltModules {
  private VNSubscriptionDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNSubscriptionDetailViewModel.class)
    public abstract ViewModel binds(VNSubscriptionDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNSubscriptionDetailViewModel.class)
    public static boolean provide() {
      // Only the presence of the key carries meaning; the value is always true.
      return true;
    }
  }
}
