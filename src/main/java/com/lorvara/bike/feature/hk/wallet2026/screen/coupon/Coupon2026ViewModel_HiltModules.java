/*
 * Registers Coupon2026ViewModel twice under its class key: once as a ViewModel binding for the
 * concrete class, and once as a map entry whose boolean value is always true.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class Coupon2026ViewModel_HiltModules {
  private Coupon2026ViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The method is abstract with no body, so the binding maps the key straight to the injected
     * Coupon2026ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(Coupon2026ViewModel.class)
    public abstract ViewModel binds(Coupon2026ViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(Coupon2026ViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
