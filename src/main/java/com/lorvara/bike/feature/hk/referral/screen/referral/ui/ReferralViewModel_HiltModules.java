/*
 * Registers ReferralViewModel in two maps under the same lazy class key: BindsModule maps the key
 * to the view model as a ViewModel, and KeyModule maps it to true. Private constructors keep the
 * holder and both modules from being instantiated from outside.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules that register {@link ReferralViewModel} in the ViewModel maps.
 */
public final class ReferralViewModel_HiltModules {
  private ReferralViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReferralViewModel.class)
    public abstract ViewModel binds(ReferralViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReferralViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
