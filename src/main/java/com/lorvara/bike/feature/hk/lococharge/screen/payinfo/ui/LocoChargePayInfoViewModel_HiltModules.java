/*
 * Registers LocoChargePayInfoViewModel in two Dagger maps under the same lazy class key: KeyModule
 * adds a true flag, and BindsModule binds the view model as a ViewModel.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocoChargePayInfoViewModel_HiltModules {
  /**
   * Only a holder for the two nested modules; it is never instantiated.
   */
  private LocoChargePayInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LocoChargePayInfoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LocoChargePayInfoViewModel.class)
    public abstract ViewModel binds(LocoChargePayInfoViewModel vm);
  }
}
