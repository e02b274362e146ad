/*
 * Registers VnMainViewModel with Dagger through two map multibindings, both lazily keyed by that
 * class. KeyModule maps the key to true, and BindsModule maps it to the injected VnMainViewModel
 * exposed as a ViewModel.
 */
package com.lorvara.bike.feature.vn.shell;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VnMainViewModel_HiltModules {
  private VnMainViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VnMainViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VnMainViewModel.class)
    public abstract ViewModel binds(VnMainViewModel vm);
  }
}
