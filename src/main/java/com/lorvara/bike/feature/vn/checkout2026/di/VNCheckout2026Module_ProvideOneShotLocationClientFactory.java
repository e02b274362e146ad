/*
 * Dagger factory for a OneShotLocationClient. get pulls a Context from its provider and passes it
 * to the module's provideOneShotLocationClient, so every call goes through the module again. The
 * static method allows the same call with a Context already in hand.
 */
package com.lorvara.bike.feature.vn.checkout2026.di;

import android.content.Context;

import com.lorvara.bike.core.service.location.OneShotLocationClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VNCheckout2026Module_ProvideOneShotLocationClientFactory implements Factory<OneShotLocationClient> {
  private final Provider<Context> contextProvider;

  private VNCheckout2026Module_ProvideOneShotLocationClientFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OneShotLocationClient get() {
    return provideOneShotLocationClient(contextProvider.get());
  }

  public static VNCheckout2026Module_ProvideOneShotLocationClientFactory create(
      Provider<Context> contextProvider) {
    return new VNCheckout2026Module_ProvideOneShotLocationClientFactory(contextProvider);
  }

  public static OneShotLocationClient provideOneShotLocationClient(Context context) {
    // Throws NullPointerException if the module method returns null, because the provided binding
    // is non-null.
    return Preconditions.checkNotNullFromProvides(VNCheckout2026Module.INSTANCE.provideOneShotLocationClient(context));
  }
}
