/*
 * Produces HomeUserDataSource objects for Dagger from two providers, an Android Context and a
 * LocoApi: create stores both, and get reads each one and passes them to newInstance, which calls
 * the constructor.
 */
package com.lorvara.bike.feature.vn.home.data;

import android.content.Context;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeUserDataSource_Factory implements Factory<HomeUserDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<LocoApi> locoApiProvider;

  private HomeUserDataSource_Factory(Provider<Context> contextProvider,
      Provider<LocoApi> locoApiProvider) {
    this.contextProvider = contextProvider;
    this.locoApiProvider = locoApiProvider;
  }

  @Override
  public HomeUserDataSource get() {
    // Context is fetched before LocoApi on each call, and both providers are read every time, so a
    // new data source is built per get.
    return newInstance(contextProvider.get(), locoApiProvider.get());
  }

  public static HomeUserDataSource_Factory create(Provider<Context> contextProvider,
      Provider<LocoApi> locoApiProvider) {
    return new HomeUserDataSource_Factory(contextProvider, locoApiProvider);
  }

  public static HomeUserDataSource newInstance(Context context, LocoApi locoApi) {
    return new HomeUserDataSource(context, locoApi);
  }
}
