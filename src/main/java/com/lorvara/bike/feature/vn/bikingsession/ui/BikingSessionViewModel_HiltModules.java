/*
 * Registers BikingSessionViewModel in Hilt's view-model maps under a lazy class key. BindsModule
 * enters the concrete view model as a ViewModel map value, and KeyModule adds a boolean entry
 * under the same class key, so both maps find the class.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BikingSessionViewModel_HiltModules {
  private BikingSessionViewModel_HiltModules() {}

  @Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(BikingSessionViewModel.class)
    public abstract ViewModel binds(BikingSessionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(BikingSessionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
