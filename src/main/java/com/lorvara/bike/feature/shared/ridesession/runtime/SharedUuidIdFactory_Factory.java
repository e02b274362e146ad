/*
 * Supplies SharedUuidIdFactory objects, which need no inputs, so create always returns the same
 * lazily created factory shared through the holder class.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime;

import dagger.internal.Factory;

public final class SharedUuidIdFactory_Factory implements Factory<SharedUuidIdFactory> {
  @Override
  public SharedUuidIdFactory get() {
    return newInstance();
  }

  public static SharedUuidIdFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedUuidIdFactory newInstance() {
    return new SharedUuidIdFactory();
  }

  private static final class InstanceHolder {
    static final SharedUuidIdFactory_Factory INSTANCE = new SharedUuidIdFactory_Factory();
  }
}
