/*
 * Puts HkBookingDetailViewModel into two class-keyed multibinding maps. BindsModule binds the
 * concrete ViewModel under its class key as a ViewModel, and KeyModule adds the constant true
 * under the same key. Both modules hold only static or abstract members and cannot be
 * instantiated.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HkBookingDetailViewModel_HiltModules {
  private HkBookingDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HkBookingDetailViewModel.class)
    public abstract ViewModel binds(HkBookingDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HkBookingDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
