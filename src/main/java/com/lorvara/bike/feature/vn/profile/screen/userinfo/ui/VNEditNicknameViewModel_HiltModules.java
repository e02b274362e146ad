/*
 * Groups two Dagger modules that register VNEditNicknameViewModel in Hilt's view-model maps under
 * one lazy class key.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNEditNicknameViewModel_HiltModules {
  private VNEditNicknameViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true value under VNEditNicknameViewModel's class key in the Boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VNEditNicknameViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding that maps the concrete view model into the ViewModel-valued map under the
     * same key; it has no body to run.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VNEditNicknameViewModel.class)
    public abstract ViewModel binds(VNEditNicknameViewModel viewModel);
  }
}
