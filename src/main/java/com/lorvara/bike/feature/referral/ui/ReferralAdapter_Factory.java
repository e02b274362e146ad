/*
 * Creates ReferralAdapter objects, which need no dependencies. get() builds a new adapter on every
 * call, while create() always returns one shared factory.
 */
package com.lorvara.bike.feature.referral.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReferralAdapter_Factory implements Factory<ReferralAdapter> {
  @Override
  public ReferralAdapter get() {
    return newInstance();
  }

  public static ReferralAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReferralAdapter newInstance() {
    return new ReferralAdapter();
  }

  // The holder class is loaded only when create() first reads INSTANCE, and JVM class
  // initialization makes that creation thread-safe.
  private static final class InstanceHolder {
    static final ReferralAdapter_Factory INSTANCE = new ReferralAdapter_Factory();
  }
}
