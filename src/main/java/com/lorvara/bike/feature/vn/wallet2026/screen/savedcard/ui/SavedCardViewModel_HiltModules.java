/*
 * Hilt modules that register SavedCardViewModel under its class as a lazy map key. BindsModule
 * exposes the constructed view model as a ViewModel, and KeyModule records the same key with a
 * boolean value.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SavedCardViewModel_HiltModules {
  private SavedCardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction code; the map entry reuses whatever binding builds
     * SavedCardViewModel, which here is the view model factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SavedCardViewModel.class)
    public abstract ViewModel binds(SavedCardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SavedCardViewModel.class)
    public static boolean provide() {
      // Only the presence of the key carries meaning; the value itself is fixed at true.
      return true;
    }
  }
}
