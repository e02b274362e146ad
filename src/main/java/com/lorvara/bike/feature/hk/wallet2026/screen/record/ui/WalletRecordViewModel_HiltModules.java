/*
 * Registers WalletRecordViewModel in two maps keyed by its class. BindsModule maps the class to
 * the instance typed as ViewModel. KeyModule maps the same class to true, so the entry can be
 * checked without building a view model.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletRecordViewModel_HiltModules {
  private WalletRecordViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WalletRecordViewModel.class)
    public abstract ViewModel binds(WalletRecordViewModel vm);
  }

  @Module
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
}
