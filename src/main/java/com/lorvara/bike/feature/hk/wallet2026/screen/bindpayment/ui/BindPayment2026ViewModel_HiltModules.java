/*
 * Registers BindPayment2026ViewModel in two class-keyed maps: one binds the concrete view model as
 * a ViewModel, and the other holds a true flag under the same key.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BindPayment2026ViewModel_HiltModules {
  private BindPayment2026ViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BindPayment2026ViewModel.class)
    public abstract ViewModel binds(BindPayment2026ViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BindPayment2026ViewModel.class)
    public static boolean provide() {
      // The value is always true, so only the presence of the key carries information.
      return true;
    }
  }
}
