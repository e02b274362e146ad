/*
 * Holds two Dagger modules that register VNRentalRecordViewModel in maps lazily keyed by its
 * class. BindsModule binds the view model as a ViewModel entry, and KeyModule adds a true flag
 * under the same key.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Only a holder for the nested modules; the private constructor blocks instantiation.
 */
public final class VNRentalRecordViewModel_HiltModules {
  private VNRentalRecordViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNRentalRecordViewModel.class)
    public abstract ViewModel binds(VNRentalRecordViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNRentalRecordViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
