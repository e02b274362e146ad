/*
 * Registers SparkPayWapViewModel in two Dagger maps under the same class key. KeyModule adds a
 * true marker showing that the class has an entry. BindsModule maps that key to the instance,
 * exposed as ViewModel.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SparkPayWapViewModel_HiltModules {
  private SparkPayWapViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SparkPayWapViewModel.class)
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
    @LazyClassKey(SparkPayWapViewModel.class)
    public abstract ViewModel binds(SparkPayWapViewModel vm);
  }
}
