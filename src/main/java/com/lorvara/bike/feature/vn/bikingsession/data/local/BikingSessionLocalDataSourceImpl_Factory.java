/*
 * Supplies BikingSessionLocalDataSourceImpl to Dagger; the class takes no dependencies, so create
 * hands out one shared factory whose get() builds a new instance every time.
 */
package com.lorvara.bike.feature.vn.bikingsession.data.local;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BikingSessionLocalDataSourceImpl_Factory implements Factory<BikingSessionLocalDataSourceImpl> {
  @Override
  public BikingSessionLocalDataSourceImpl get() {
    return newInstance();
  }

  public static BikingSessionLocalDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BikingSessionLocalDataSourceImpl newInstance() {
    return new BikingSessionLocalDataSourceImpl();
  }

  // INSTANCE is created once, when create first loads this holder class.
  private static final class InstanceHolder {
    static final BikingSessionLocalDataSourceImpl_Factory INSTANCE = new BikingSessionLocalDataSourceImpl_Factory();
  }
}
