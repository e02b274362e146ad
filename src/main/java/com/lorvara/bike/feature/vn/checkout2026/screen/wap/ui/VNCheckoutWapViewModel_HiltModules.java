/*
 * Registers VNCheckoutWapViewModel in two class-keyed Dagger maps. BindsModule maps the class to
 * the instance as a ViewModel, and KeyModule maps the same class to true, which marks it as
 * present in the key set.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNCheckoutWapViewModel_HiltModules {
  private VNCheckoutWapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNCheckoutWapViewModel.class)
    public abstract ViewModel binds(VNCheckoutWapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNCheckoutWapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
