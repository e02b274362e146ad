/*
 * Registers ScanEntryViewModel with Hilt through two Dagger modules that share the same lazy class
 * key. BindsModule adds the instance to a ViewModel map, and KeyModule adds true to a Boolean map.
 */
package com.lorvara.bike.feature.scan.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScanEntryViewModel_HiltModules {
  private ScanEntryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScanEntryViewModel.class)
    public abstract ViewModel binds(ScanEntryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScanEntryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
