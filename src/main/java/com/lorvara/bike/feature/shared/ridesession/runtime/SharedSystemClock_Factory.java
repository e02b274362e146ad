/*
 * Supplies SharedSystemClock objects without any dependencies. Every create call returns a single
 * factory instance, created lazily in its holder class.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime;

import dagger.internal.Factory;

public final class SharedSystemClock_Factory implements Factory<SharedSystemClock> {
  @Override
  public SharedSystemClock get() {
    return newInstance();
  }

  public static SharedSystemClock_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedSystemClock newInstance() {
    return new SharedSystemClock();
  }

  private static final class InstanceHolder {
    static final SharedSystemClock_Factory INSTANCE = new SharedSystemClock_Factory();
  }
}
