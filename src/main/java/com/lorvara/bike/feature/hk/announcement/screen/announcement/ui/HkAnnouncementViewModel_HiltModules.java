/*
 * Groups two modules that register HkAnnouncementViewModel in map bindings keyed by its class; the
 * outer class and both modules have private constructors, so none of them is instantiated.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HkAnnouncementViewModel_HiltModules {
  private HkAnnouncementViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HkAnnouncementViewModel.class)
    public abstract ViewModel binds(HkAnnouncementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the constant true under the same class key used by BindsModule.
     */
    @Provides
    @IntoMap
    @LazyClassKey(HkAnnouncementViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
