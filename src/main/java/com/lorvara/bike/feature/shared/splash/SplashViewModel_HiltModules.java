/*
 * Registers SplashViewModel in two maps keyed by its class. BindsModule maps the key to the view
 * model, typed as ViewModel. KeyModule maps the same key to true, recording that a binding exists
 * for that class.
 */
package com.lorvara.bike.feature.shared.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  // this is a multibinding
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SplashViewModel.class)
    public abstract ViewModel binds(SplashViewModel vm);
  }

  // this is a multibinding
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SplashViewModel.class)
    public static boolean provide() {
      // Constant value; only the presence of the key carries meaning.
      return true;
    }
  }
}
