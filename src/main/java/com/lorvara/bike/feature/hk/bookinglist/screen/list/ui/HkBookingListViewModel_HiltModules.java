/*
 * Holds two Dagger modules that register HkBookingListViewModel in maps keyed lazily by its class.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HkBookingListViewModel_HiltModules {
  private HkBookingListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its class key, so a lookup by that key
     * yields it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HkBookingListViewModel.class)
    public abstract ViewModel binds(HkBookingListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true entry under the same class key to a Boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(HkBookingListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
