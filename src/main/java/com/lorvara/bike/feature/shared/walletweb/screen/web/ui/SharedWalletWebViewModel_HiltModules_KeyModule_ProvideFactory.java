/*
 * Provides the KeyModule's boolean by calling its static provide, so get() always yields true.
 * create hands back a single shared instance kept in a holder class, which is first loaded when
 * create is called.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui;

import dagger.internal.Factory;

@SuppressWarnings("deprecation")
public final class SharedWalletWebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provide into a Boolean to match the Factory type.
    return provide();
  }

  public static SharedWalletWebViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SharedWalletWebViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SharedWalletWebViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedWalletWebViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
