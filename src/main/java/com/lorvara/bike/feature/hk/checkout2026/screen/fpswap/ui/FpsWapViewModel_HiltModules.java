/*
 * Registers FpsWapViewModel in two Dagger maps keyed by class. BindsModule adds it as a ViewModel
 * value, and KeyModule adds a constant true under the same key.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FpsWapViewModel_HiltModules {
  private FpsWapViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract binding has no body. It reuses the existing FpsWapViewModel binding as a
     * ViewModel map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FpsWapViewModel.class)
    public abstract ViewModel binds(FpsWapViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FpsWapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
