/*
 * Registers AlipayHkWapViewModel twice under the same class key: once as a ViewModel binding, and
 * once as a true flag marking the key as present.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlipayHkWapViewModel_HiltModules {
  private AlipayHkWapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the class name string, so the map entry can be resolved without loading the class
     * up front.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AlipayHkWapViewModel.class)
    public abstract ViewModel binds(AlipayHkWapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlipayHkWapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
