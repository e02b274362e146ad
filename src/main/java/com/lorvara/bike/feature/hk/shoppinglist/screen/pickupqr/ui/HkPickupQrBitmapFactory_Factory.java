/*
 * Supplies HkPickupQrBitmapFactory objects, which need no dependencies. create returns one shared
 * factory, while get and newInstance build a new HkPickupQrBitmapFactory on each call.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui;

import dagger.internal.Factory;

public final class HkPickupQrBitmapFactory_Factory implements Factory<HkPickupQrBitmapFactory> {
  @Override
  public HkPickupQrBitmapFactory get() {
    return newInstance();
  }

  public static HkPickupQrBitmapFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HkPickupQrBitmapFactory newInstance() {
    return new HkPickupQrBitmapFactory();
  }

  /**
   * This holder class loads only when create first reads INSTANCE, so the shared factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    static final HkPickupQrBitmapFactory_Factory INSTANCE = new HkPickupQrBitmapFactory_Factory();
  }
}
