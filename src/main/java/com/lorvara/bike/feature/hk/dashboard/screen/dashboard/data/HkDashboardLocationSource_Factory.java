/*
 * Supplies HkDashboardLocationSource instances to Dagger by taking a Context from the held
 * provider at each get and passing it to the constructor through newInstance.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class HkDashboardLocationSource_Factory implements Factory<HkDashboardLocationSource> {
  private final Provider<Context> contextProvider;

  private HkDashboardLocationSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HkDashboardLocationSource get() {
    return newInstance(contextProvider.get());
  }

  public static HkDashboardLocationSource_Factory create(Provider<Context> contextProvider) {
    return new HkDashboardLocationSource_Factory(contextProvider);
  }

  // Static entry point that skips the provider, for callers that already hold a Context; get
  // routes through it too, so both paths build the object the same way.
  public static HkDashboardLocationSource newInstance(Context context) {
    return new HkDashboardLocationSource(context);
  }
}
