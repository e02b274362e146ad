/*
 * Registers GodTaxiCheckoutViewModel with Hilt's view model maps. BindsModule puts the view model
 * into a map of ViewModel keyed lazily by its class, and KeyModule adds a true entry under the
 * same class key.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GodTaxiCheckoutViewModel_HiltModules {
  private GodTaxiCheckoutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GodTaxiCheckoutViewModel.class)
    public abstract ViewModel binds(GodTaxiCheckoutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GodTaxiCheckoutViewModel.class)
    public static boolean provide() {
      // The value is a fixed marker; only the presence of the key matters.
      return true;
    }
  }
}
