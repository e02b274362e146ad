/*
 * Groups two Dagger modules that register VNMessageListViewModel in Hilt's view-model maps. Both
 * modules use the same lazy class key, so their entries line up.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNMessageListViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being created; only the nested modules are
   * used.
   */
  private VNMessageListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true value under the view model's class key, which marks VNMessageListViewModel as a
     * key present in the Boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VNMessageListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the concrete view model into the ViewModel-valued map under the same key. The method is
     * abstract, so Dagger treats it as a binding declaration and it has no body to run.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VNMessageListViewModel.class)
    public abstract ViewModel binds(VNMessageListViewModel viewModel);
  }
}
