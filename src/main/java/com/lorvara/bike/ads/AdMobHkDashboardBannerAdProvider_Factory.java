/*
 * Dagger factory for AdMobHkDashboardBannerAdProvider, which needs no dependencies: create()
 * returns one shared factory, while get() and newInstance() build a new provider on every call.
 */
package com.lorvara.bike.ads;

import dagger.internal.Factory;

public final class AdMobHkDashboardBannerAdProvider_Factory implements Factory<AdMobHkDashboardBannerAdProvider> {
  @Override
  public AdMobHkDashboardBannerAdProvider get() {
    return newInstance();
  }

  public static AdMobHkDashboardBannerAdProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdMobHkDashboardBannerAdProvider newInstance() {
    return new AdMobHkDashboardBannerAdProvider();
  }

  /**
   * The holder class loads only when INSTANCE is first read, so the shared factory is created
   * lazily and once.
   */
  private static final class InstanceHolder {
    static final AdMobHkDashboardBannerAdProvider_Factory INSTANCE = new AdMobHkDashboardBannerAdProvider_Factory();
  }
}
