/*
 * Two Dagger modules key VNReferralViewModel in class-keyed maps: BindsModule maps the class to
 * the view model as a ViewModel, and KeyModule maps the same class to the constant true.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNReferralViewModel_HiltModules {
  /**
   * Private, so this holder is never created; only its nested modules are used.
   */
  private VNReferralViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNReferralViewModel.class)
    public abstract ViewModel binds(VNReferralViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNReferralViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
