/*
 * Supplies AppHkEntrySessionSource instances to Dagger with no dependencies: get and newInstance
 * each build a fresh object, while create returns one shared factory that InstanceHolder creates
 * on first access.
 */
package com.lorvara.bike.hkentry;

import dagger.internal.Factory;

public final class AppHkEntrySessionSource_Factory implements Factory<AppHkEntrySessionSource> {
  @Override
  public AppHkEntrySessionSource get() {
    return newInstance();
  }

  public static AppHkEntrySessionSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppHkEntrySessionSource newInstance() {
    return new AppHkEntrySessionSource();
  }

  private static final class InstanceHolder {
    static final AppHkEntrySessionSource_Factory INSTANCE = new AppHkEntrySessionSource_Factory();
  }
}
