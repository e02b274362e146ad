/*
 * Builds HkPowerBankOrderNote objects from an Android Context. get requests a Context from the
 * stored provider on every call and constructs a new note through newInstance. The provider, not
 * this class, decides which Context arrives.
 */
package com.lorvara.bike.feature.hk.ridepolicy;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Injection factory for {@link HkPowerBankOrderNote}.
 */
public final class HkPowerBankOrderNote_Factory implements Factory<HkPowerBankOrderNote> {
  private final Provider<Context> contextProvider;

  private HkPowerBankOrderNote_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HkPowerBankOrderNote get() {
    return newInstance(contextProvider.get());
  }

  public static HkPowerBankOrderNote_Factory create(Provider<Context> contextProvider) {
    return new HkPowerBankOrderNote_Factory(contextProvider);
  }

  public static HkPowerBankOrderNote newInstance(Context context) {
    return new HkPowerBankOrderNote(context);
  }
}
