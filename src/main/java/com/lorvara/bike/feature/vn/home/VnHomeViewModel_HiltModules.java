/*
 * Registers VnHomeViewModel in two Dagger maps under the key VnHomeViewModel.class. BindsModule
 * maps it to the ViewModel type, and KeyModule records true for the same key. The outer class
 * cannot be instantiated and only groups the modules.
 */
package com.lorvara.bike.feature.vn.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VnHomeViewModel_HiltModules {
  private VnHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VnHomeViewModel.class)
    public abstract ViewModel binds(VnHomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VnHomeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
