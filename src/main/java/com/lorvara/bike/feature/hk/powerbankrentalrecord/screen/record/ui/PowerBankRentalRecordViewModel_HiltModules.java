/*
 * Holds two Dagger modules keyed by the PowerBankRentalRecordViewModel class. KeyModule adds a
 * true entry that marks the class as present. BindsModule maps the same key to the injected view
 * model, typed as ViewModel.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PowerBankRentalRecordViewModel_HiltModules {
  private PowerBankRentalRecordViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PowerBankRentalRecordViewModel.class)
    public static boolean provide() {
      // The value only signals that the key exists; the class key is what matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PowerBankRentalRecordViewModel.class)
    public abstract ViewModel binds(PowerBankRentalRecordViewModel vm);
  }
}
