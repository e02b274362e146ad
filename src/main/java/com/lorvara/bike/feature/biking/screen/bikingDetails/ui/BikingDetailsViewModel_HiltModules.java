/*
 * Registers BikingDetailsViewModel in two class-keyed multibinding maps. KeyModule puts a true
 * marker under the view model's class, and BindsModule maps the same class key to the concrete
 * view model typed as ViewModel.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BikingDetailsViewModel_HiltModules {
  private BikingDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BikingDetailsViewModel.class)
    public static boolean provide() {
      // The value carries no data; only the presence of the key in the map matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BikingDetailsViewModel.class)
    public abstract ViewModel binds(BikingDetailsViewModel vm);
  }
}
