/*
 * Registers VNUserFeedbackViewModel under a lazy class key in two Dagger map multibindings.
 * BindsModule adds the concrete view model to a map of ViewModel, and KeyModule adds true to a map
 * of booleans under the same key.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNUserFeedbackViewModel_HiltModules {
  private VNUserFeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNUserFeedbackViewModel.class)
    public abstract ViewModel binds(VNUserFeedbackViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNUserFeedbackViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
