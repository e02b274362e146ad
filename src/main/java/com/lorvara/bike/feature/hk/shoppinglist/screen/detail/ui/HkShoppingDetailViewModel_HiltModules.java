/*
 * Registers HkShoppingDetailViewModel in two multibound maps under the same lazy class key.
 * BindsModule binds the view model into a map of ViewModel, and KeyModule puts true into a boolean
 * map marking that this class has a binding.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HkShoppingDetailViewModel_HiltModules {
  private HkShoppingDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HkShoppingDetailViewModel.class)
    public abstract ViewModel binds(HkShoppingDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HkShoppingDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
