/*
 * Exposes the result of KeyModule's provide as a Factory of Boolean. create hands out one shared
 * instance, and get boxes the true that KeyModule.provide returns.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui;

import dagger.internal.Factory;

public final class SubscriptionDetail2026ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscriptionDetail2026ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscriptionDetail2026ViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on first access to INSTANCE, so the JVM's
     * class-initialization rules create the singleton lazily and only once.
     */
    static final SubscriptionDetail2026ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionDetail2026ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
