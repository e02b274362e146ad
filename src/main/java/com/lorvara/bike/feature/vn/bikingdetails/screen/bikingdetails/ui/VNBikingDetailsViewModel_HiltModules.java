/*
 * Registers VNBikingDetailsViewModel in Hilt's view model map bindings through two Dagger modules
 * keyed by the view model's class: BindsModule maps that key to the instance as a ViewModel, and
 * KeyModule maps the same key to true.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNBikingDetailsViewModel_HiltModules {
  private VNBikingDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNBikingDetailsViewModel.class)
    public abstract ViewModel binds(VNBikingDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNBikingDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
