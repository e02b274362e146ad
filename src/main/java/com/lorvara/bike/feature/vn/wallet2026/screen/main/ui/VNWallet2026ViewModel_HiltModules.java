/*
 * Registers VNWallet2026ViewModel in two Dagger multibinding maps keyed lazily by its class.
 * KeyModule adds a true marker to a map of booleans, and BindsModule adds the view model as a
 * ViewModel, so both can be found by the same class key.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNWallet2026ViewModel_HiltModules {
  private VNWallet2026ViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNWallet2026ViewModel.class)
    public static boolean provide() {
       return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger supplies the argument from its binding for VNWallet2026ViewModel and
     * stores it under the ViewModel type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VNWallet2026ViewModel.class)
    public abstract ViewModel binds(VNWallet2026ViewModel vm);
  }
}
