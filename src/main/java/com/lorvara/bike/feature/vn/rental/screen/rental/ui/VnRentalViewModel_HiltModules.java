/*
 * Registers VnRentalViewModel in two maps keyed lazily by its class. BindsModule adds the view
 * model to the ViewModel binding map. KeyModule adds a true flag under the same key, which must
 * name the same class.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VnRentalViewModel_HiltModules {
  private VnRentalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VnRentalViewModel.class)
    public abstract ViewModel binds(VnRentalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VnRentalViewModel.class)
    public static boolean provide() {
      // A constant, so every lookup under this key yields true.
      return true;
    }
  }
}
