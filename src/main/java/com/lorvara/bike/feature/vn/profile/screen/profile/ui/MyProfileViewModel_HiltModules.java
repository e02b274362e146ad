/*
 * Groups two Dagger modules that register MyProfileViewModel in Hilt's view-model maps under one
 * lazy class key.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyProfileViewModel_HiltModules {
  private MyProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true value under MyProfileViewModel's class key in the Boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MyProfileViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding that maps the concrete MyProfileViewModel into the ViewModel-valued map
     * under the same key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MyProfileViewModel.class)
    public abstract ViewModel binds(MyProfileViewModel viewModel);
  }
}
