/*
 * Registers VNCheckoutViewModel in two Dagger maps, each keyed lazily by the view model's class
 * name. KeyModule puts true into a boolean map, marking the key as present. BindsModule maps the
 * same key to the injected instance, typed as ViewModel.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNCheckoutViewModel_HiltModules {
  private VNCheckoutViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNCheckoutViewModel.class)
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
    @LazyClassKey(VNCheckoutViewModel.class)
    public abstract ViewModel binds(VNCheckoutViewModel vm);
  }
}
