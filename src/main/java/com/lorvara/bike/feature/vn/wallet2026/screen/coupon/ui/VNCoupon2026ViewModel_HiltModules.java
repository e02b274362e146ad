/*
 * Registers VNCoupon2026ViewModel in two Dagger multibinding maps, each keyed lazily by its class.
 * KeyModule puts a true marker into a map of booleans, and BindsModule puts the view model itself
 * in as a ViewModel, so a lookup by class can find both the marker and the instance.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNCoupon2026ViewModel_HiltModules {
  private VNCoupon2026ViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNCoupon2026ViewModel.class)
    public static boolean provide() {
       return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger resolves the argument from its own binding for VNCoupon2026ViewModel and
     * stores it in the map under the ViewModel type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VNCoupon2026ViewModel.class)
    public abstract ViewModel binds(VNCoupon2026ViewModel vm);
  }
}
