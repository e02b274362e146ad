/*
 * Creates BikeLockDataAssembler objects, which need no dependencies. create() returns one shared
 * factory held in InstanceHolder, and every get() or newInstance() call builds a new assembler.
 */
package com.lorvara.bike.feature.vn.bikingsession.domain.lock;

import dagger.internal.Factory;

public final class BikeLockDataAssembler_Factory implements Factory<BikeLockDataAssembler> {
  @Override
  public BikeLockDataAssembler get() {
    return newInstance();
  }

  public static BikeLockDataAssembler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BikeLockDataAssembler newInstance() {
    return new BikeLockDataAssembler();
  }

  private static final class InstanceHolder {
    private static final BikeLockDataAssembler_Factory INSTANCE = new BikeLockDataAssembler_Factory();
  }
}
