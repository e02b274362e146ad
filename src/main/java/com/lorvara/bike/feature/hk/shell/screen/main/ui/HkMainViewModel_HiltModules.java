/*
 * Enters HkMainViewModel into two map multibindings under the same lazy class key. BindsModule
 * maps the key to the view model as a ViewModel, and KeyModule maps the same key to true, marking
 * that Hilt holds a binding for it.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HkMainViewModel_HiltModules {
  private HkMainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HkMainViewModel.class)
    public abstract ViewModel binds(HkMainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HkMainViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
