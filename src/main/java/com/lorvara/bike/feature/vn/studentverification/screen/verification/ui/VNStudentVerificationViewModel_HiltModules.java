/*
 * Holds two Dagger modules keyed by VNStudentVerificationViewModel's class. BindsModule adds the
 * view model to a map of ViewModel bindings, and KeyModule adds a true entry under the same key to
 * a map of booleans. Private constructors stop the holders from being instantiated.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNStudentVerificationViewModel_HiltModules {
  private VNStudentVerificationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNStudentVerificationViewModel.class)
    public abstract ViewModel binds(VNStudentVerificationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNStudentVerificationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
