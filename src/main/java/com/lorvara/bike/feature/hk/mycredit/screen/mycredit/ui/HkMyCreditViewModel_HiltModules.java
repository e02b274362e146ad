/*
 * Puts two map entries under the HkMyCreditViewModel class key: KeyModule adds the value true, and
 * BindsModule binds the view model itself as a ViewModel.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HkMyCreditViewModel_HiltModules {
  /**
   * The private constructors here and in both modules keep these holders from being instantiated.
   */
  private HkMyCreditViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HkMyCreditViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HkMyCreditViewModel.class)
    public abstract ViewModel binds(HkMyCreditViewModel viewModel);
  }
}
