package com.lorvara.bike.feature.vn.bikingsession.domain.mapper;

import dagger.internal.Factory;

/**
 * Factory with no dependencies for BikingSessionDetailMapper. Each get() returns a new mapper.
 */
public final class BikingSessionDetailMapper_Factory implements Factory<BikingSessionDetailMapper> {
  @Override
  public BikingSessionDetailMapper get() {
    return newInstance();
  }

  public static BikingSessionDetailMapper_Factory create() {
    // The factory is stateless, so a single lazily created instance is enough.
    return InstanceHolder.INSTANCE;
  }

  public static BikingSessionDetailMapper newInstance() {
    return new BikingSessionDetailMapper();
  }

  private static final class InstanceHolder {
    private static final BikingSessionDetailMapper_Factory INSTANCE = new BikingSessionDetailMapper_Factory();
  }
}
