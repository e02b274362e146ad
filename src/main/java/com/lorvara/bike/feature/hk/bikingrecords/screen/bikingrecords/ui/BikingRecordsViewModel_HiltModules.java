/*
 * Registers BikingRecordsViewModel with Hilt's view model lookup through two map entries keyed by
 * the same class. BindsModule maps the key to the view model itself, bound as ViewModel. KeyModule
 * puts true into the key set map for that class. The outer class only groups the two modules and
 * cannot be instantiated.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BikingRecordsViewModel_HiltModules {
  private BikingRecordsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BikingRecordsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BikingRecordsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BikingRecordsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
