/*
 * Dagger factory for AdMobScanBannerAdProvider, which needs no dependencies: create() returns one
 * shared factory, while get() and newInstance() build a new provider on every call.
 */
package com.lorvara.bike.ads;

import dagger.internal.Factory;

public final class AdMobScanBannerAdProvider_Factory implements Factory<AdMobScanBannerAdProvider> {
  @Override
  public AdMobScanBannerAdProvider get() {
    return newInstance();
  }

  public static AdMobScanBannerAdProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdMobScanBannerAdProvider newInstance() {
    return new AdMobScanBannerAdProvider();
  }

  /**
   * The holder class loads only when INSTANCE is first read, so the factory is built lazily and
   * once.
   */
  private static final class InstanceHolder {
    static final AdMobScanBannerAdProvider_Factory INSTANCE = new AdMobScanBannerAdProvider_Factory();
  }
}
