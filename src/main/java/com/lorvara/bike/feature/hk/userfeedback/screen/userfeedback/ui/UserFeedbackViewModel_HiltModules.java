/*
 * Groups two Dagger modules that each add a map entry keyed by the UserFeedbackViewModel class.
 * BindsModule maps that key to the view model itself as a ViewModel, and KeyModule maps the same
 * key to the constant true.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserFeedbackViewModel_HiltModules {
  private UserFeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserFeedbackViewModel.class)
    public abstract ViewModel binds(UserFeedbackViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserFeedbackViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
