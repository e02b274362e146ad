/*
 * Supplies new SharedBikeLockDataAssembler objects to the dependency graph without any inputs,
 * since the constructor takes none.
 */
package com.lorvara.bike.feature.shared.ridesession.data;

import dagger.internal.Factory;

public final class SharedBikeLockDataAssembler_Factory implements Factory<SharedBikeLockDataAssembler> {
  @Override
  public SharedBikeLockDataAssembler get() {
    return newInstance();
  }

  public static SharedBikeLockDataAssembler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedBikeLockDataAssembler newInstance() {
    return new SharedBikeLockDataAssembler();
  }

  /**
   * The holder class delays creating the shared factory until create first runs, and Java class
   * loading makes that creation happen once.
   */
  private static final class InstanceHolder {
    static final SharedBikeLockDataAssembler_Factory INSTANCE = new SharedBikeLockDataAssembler_Factory();
  }
}
