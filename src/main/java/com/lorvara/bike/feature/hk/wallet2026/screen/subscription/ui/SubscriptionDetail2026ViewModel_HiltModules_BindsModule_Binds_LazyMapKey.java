/*
 * Pairs a static field typed as SubscriptionDetail2026ViewModel with that class's qualified name,
 * which is the lazy key for BindsModule's binds entry.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui;

public final class SubscriptionDetail2026ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SubscriptionDetail2026ViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui.SubscriptionDetail2026ViewModel";
}
