/*
 * Dagger factory for BikeMapNotificationSource: get() pulls a Context from its provider and passes
 * it to newInstance, which calls the constructor, so each get() call builds a new object.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BikeMapNotificationSource_Factory implements Factory<BikeMapNotificationSource> {
  private final Provider<Context> contextProvider;

  private BikeMapNotificationSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BikeMapNotificationSource get() {
    return newInstance(contextProvider.get());
  }

  public static BikeMapNotificationSource_Factory create(Provider<Context> contextProvider) {
    return new BikeMapNotificationSource_Factory(contextProvider);
  }

  /**
   * Static, so code that already holds a Context can build the source without a factory or
   * provider.
   */
  public static BikeMapNotificationSource newInstance(Context context) {
    return new BikeMapNotificationSource(context);
  }
}
