/*
 * Registers MoreViewModel through two Dagger modules that use the same lazy class key. BindsModule
 * puts the MoreViewModel binding into a map of ViewModel keyed by class. KeyModule puts a true
 * entry into a map of booleans. The outer class only groups the two modules and cannot be
 * instantiated.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoreViewModel_HiltModules {
  private MoreViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MoreViewModel.class)
    public abstract ViewModel binds(MoreViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoreViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
