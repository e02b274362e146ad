/*
 * Dagger factory for RxBusAppConfigRefreshTrigger, which takes no dependencies.
 */
package com.lorvara.bike.session;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RxBusAppConfigRefreshTrigger_Factory implements Factory<RxBusAppConfigRefreshTrigger> {
  @Override
  public RxBusAppConfigRefreshTrigger get() {
    return newInstance();
  }

  public static RxBusAppConfigRefreshTrigger_Factory create() {
    // The factory is a single instance kept in a holder class, while get still creates a new
    // trigger on every call.
    return InstanceHolder.INSTANCE;
  }

  public static RxBusAppConfigRefreshTrigger newInstance() {
    return new RxBusAppConfigRefreshTrigger();
  }

  private static final class InstanceHolder {
    static final RxBusAppConfigRefreshTrigger_Factory INSTANCE = new RxBusAppConfigRefreshTrigger_Factory();
  }
}
