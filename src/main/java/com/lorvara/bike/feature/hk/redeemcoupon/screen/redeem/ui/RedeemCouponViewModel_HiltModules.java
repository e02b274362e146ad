/*
 * Holds two Dagger modules that share the key RedeemCouponViewModel's class. One maps that key to
 * the view model instance, and the other maps the same key to true.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RedeemCouponViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the nested modules.
   */
  private RedeemCouponViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected RedeemCouponViewModel as a ViewModel entry in a class-keyed map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RedeemCouponViewModel.class)
    public abstract ViewModel binds(RedeemCouponViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is the constant true; the entry's key is what names the view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RedeemCouponViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
