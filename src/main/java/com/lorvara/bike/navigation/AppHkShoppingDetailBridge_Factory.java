/*
 * Supplies AppHkShoppingDetailBridge instances to Dagger without dependencies; get and newInstance
 * each build a new bridge, and create returns one factory held in InstanceHolder, created on first
 * use of that holder class.
 */
package com.lorvara.bike.navigation;

import dagger.internal.Factory;

public final class AppHkShoppingDetailBridge_Factory implements Factory<AppHkShoppingDetailBridge> {
  @Override
  public AppHkShoppingDetailBridge get() {
    return newInstance();
  }

  public static AppHkShoppingDetailBridge_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppHkShoppingDetailBridge newInstance() {
    return new AppHkShoppingDetailBridge();
  }

  private static final class InstanceHolder {
    static final AppHkShoppingDetailBridge_Factory INSTANCE = new AppHkShoppingDetailBridge_Factory();
  }
}
