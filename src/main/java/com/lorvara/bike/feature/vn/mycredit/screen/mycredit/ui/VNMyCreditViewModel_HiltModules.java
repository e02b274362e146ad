/*
 * Holds two injection modules that register VNMyCreditViewModel under the same lazy class key: one
 * maps it to its ViewModel binding, the other maps it to true. The outer class only groups them,
 * and its constructor is private.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNMyCreditViewModel_HiltModules {
  private VNMyCreditViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNMyCreditViewModel.class)
    public abstract ViewModel binds(VNMyCreditViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNMyCreditViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
