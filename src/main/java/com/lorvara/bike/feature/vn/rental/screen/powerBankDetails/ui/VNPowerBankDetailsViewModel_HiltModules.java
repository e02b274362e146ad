/*
 * Registers VNPowerBankDetailsViewModel in two maps keyed lazily by its class. BindsModule places
 * the view model in the map of ViewModel bindings. KeyModule places a true flag under the same
 * class key. Both annotations must name the same class, or the two entries will not match on
 * lookup.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNPowerBankDetailsViewModel_HiltModules {
  private VNPowerBankDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNPowerBankDetailsViewModel.class)
    public abstract ViewModel binds(VNPowerBankDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNPowerBankDetailsViewModel.class)
    public static boolean provide() {
      // A constant, so every lookup under this key yields true.
      return true;
    }
  }
}
