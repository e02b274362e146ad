/*
 * Supplies the constant true for the SavedCardViewModel key entry by delegating to
 * KeyModule.provide.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui;

import dagger.internal.Factory;

public final class SavedCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory holds no state, so every caller gets the same shared instance.
   */
  public static SavedCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SavedCardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on first use of create, which builds INSTANCE lazily and
   * exactly once.
   */
  private static final class InstanceHolder {
    static final SavedCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SavedCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
