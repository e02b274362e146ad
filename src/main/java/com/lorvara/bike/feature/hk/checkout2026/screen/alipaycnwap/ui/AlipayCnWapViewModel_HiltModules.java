/*
 * Registers AlipayCnWapViewModel in two class-keyed maps: BindsModule maps it to the ViewModel
 * type, and KeyModule marks its key with true.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlipayCnWapViewModel_HiltModules {
  private AlipayCnWapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the class name rather than a loaded Class object, so the entry can be resolved
     * lazily.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AlipayCnWapViewModel.class)
    public abstract ViewModel binds(AlipayCnWapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlipayCnWapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
