/*
 * Registers SearchDestinationViewModel with Hilt's view model maps. BindsModule adds the view
 * model to a map of ViewModel keyed lazily by its class, while KeyModule adds a true entry under
 * that same class key.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchDestinationViewModel_HiltModules {
  private SearchDestinationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchDestinationViewModel.class)
    public abstract ViewModel binds(SearchDestinationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchDestinationViewModel.class)
    public static boolean provide() {
      // Fixed marker value; only the key's presence in the map matters.
      return true;
    }
  }
}
