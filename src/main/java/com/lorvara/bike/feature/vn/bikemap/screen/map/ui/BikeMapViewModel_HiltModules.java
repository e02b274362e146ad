/*
 * Registers BikeMapViewModel with Hilt through two Dagger modules that share one lazy class key.
 * BindsModule maps that key to the view model as a ViewModel, and KeyModule maps the same key to
 * the value true.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BikeMapViewModel_HiltModules {
  private BikeMapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BikeMapViewModel.class)
    public abstract ViewModel binds(BikeMapViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BikeMapViewModel.class)
    public static boolean provide() {
        return true;
    }
  }
}
