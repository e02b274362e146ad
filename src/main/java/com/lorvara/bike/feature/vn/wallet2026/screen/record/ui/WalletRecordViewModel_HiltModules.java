/*
 * Registers WalletRecordViewModel in two Dagger multibinding maps keyed lazily by its class.
 * KeyModule adds a true marker to a map of booleans, and BindsModule adds the view model as a
 * ViewModel, so both are found under the same class key.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletRecordViewModel_HiltModules {
  private WalletRecordViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WalletRecordViewModel.class)
    public static boolean provide() {
       return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger supplies the argument from its binding for WalletRecordViewModel and
     * stores it under the ViewModel type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WalletRecordViewModel.class)
    public abstract ViewModel binds(WalletRecordViewModel vm);
  }
}
