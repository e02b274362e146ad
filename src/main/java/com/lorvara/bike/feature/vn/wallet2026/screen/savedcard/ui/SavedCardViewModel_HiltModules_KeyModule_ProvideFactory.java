/*
 * Dagger factory for the KeyModule boolean entry. It holds no state, so all callers share one
 * instance, and get boxes the result of KeyModule.provide.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui;

import dagger.internal.Factory;

public final class SavedCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SavedCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads only on the first call, so the shared instance is built lazily and
    // just once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SavedCardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SavedCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SavedCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
