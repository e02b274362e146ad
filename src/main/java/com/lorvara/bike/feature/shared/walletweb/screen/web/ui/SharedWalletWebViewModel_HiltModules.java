/*
 * Groups two Dagger modules keyed on the same class. BindsModule adds SharedWalletWebViewModel to
 * a map of ViewModel bindings, and KeyModule adds true under the same key to a map of booleans.
 * Both entries must use the same key for the view model to be found.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({"cast", "rawtypes", "RedundantSuppression", "unchecked"})
public final class SharedWalletWebViewModel_HiltModules {
  // Private constructor: the outer class is only a holder for the two modules.
  private SharedWalletWebViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SharedWalletWebViewModel.class)
    public abstract ViewModel binds(SharedWalletWebViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SharedWalletWebViewModel.class)
    public static boolean provide() {
      // The value is always true; only the key's presence in the map carries information.
      return true;
    }
  }
}
