/*
 * Supplies HkBookingDetailStatusLabelSource instances, each built around a Context taken from the
 * held provider.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkBookingDetailStatusLabelSource_Factory implements Factory<HkBookingDetailStatusLabelSource> {
  private final Provider<Context> contextProvider;

  private HkBookingDetailStatusLabelSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HkBookingDetailStatusLabelSource get() {
    // Constructs a new label source on every call and reads the Context from the provider each
    // time instead of caching it.
    return newInstance(contextProvider.get());
  }

  /**
   * Only stores the provider, and no Context is requested until get() runs.
   */
  public static HkBookingDetailStatusLabelSource_Factory create(Provider<Context> contextProvider) {
    return new HkBookingDetailStatusLabelSource_Factory(contextProvider);
  }

  public static HkBookingDetailStatusLabelSource newInstance(Context context) {
    return new HkBookingDetailStatusLabelSource(context);
  }
}
