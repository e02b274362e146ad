/*
 * Registers VNBindPaymentViewModel under the same lazy class key in two maps: BindsModule maps the
 * key to the view model exposed as a ViewModel, and KeyModule maps that key to the constant true.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNBindPaymentViewModel_HiltModules {
  private VNBindPaymentViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNBindPaymentViewModel.class)
    public abstract ViewModel binds(VNBindPaymentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNBindPaymentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
