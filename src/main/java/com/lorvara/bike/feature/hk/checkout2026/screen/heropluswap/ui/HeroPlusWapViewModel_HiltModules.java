/*
 * Registers HeroPlusWapViewModel in two Dagger maps keyed by class. BindsModule adds it as a
 * ViewModel value, and KeyModule adds a constant true under the same class key.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HeroPlusWapViewModel_HiltModules {
  private HeroPlusWapViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract binding has no body. It reuses the existing HeroPlusWapViewModel binding as a
     * ViewModel map value and creates no instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HeroPlusWapViewModel.class)
    public abstract ViewModel binds(HeroPlusWapViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HeroPlusWapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
