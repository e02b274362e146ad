/*
 * Holds two Dagger modules that register BikeMapViewModel in class-keyed multibound maps. One maps
 * the class to the view model instance, and the other maps the same class key to true. Both
 * modules only carry bindings, and private constructors stop them from being instantiated.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A collection of internal Hilt modules.
 */
public final class BikeMapViewModel_HiltModules {
  private BikeMapViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds BikeMapViewModel to the map of ViewModel bindings under a class key given as a name
     * string.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BikeMapViewModel.class)
    public abstract ViewModel binds(BikeMapViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true under the same class key in a Boolean map, so the key is present without building
     * the view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BikeMapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
