/*
 * Registers HkPickupQrViewModel under a lazy class key in two Dagger maps. BindsModule binds that
 * key to the view model as a ViewModel, and KeyModule binds the same key to true. Private
 * constructors prevent all three classes from being instantiated.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HkPickupQrViewModel_HiltModules {
  private HkPickupQrViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HkPickupQrViewModel.class)
    public abstract ViewModel binds(HkPickupQrViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HkPickupQrViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
