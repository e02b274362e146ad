/*
 * Exposes KeyModule's constant true through the Factory<Boolean> interface, using one shared
 * factory instance.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HeroPlusWapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // get boxes the primitive true returned by provide into a Boolean.
    return provide();
  }

  public static HeroPlusWapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HeroPlusWapViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: the JVM creates this single instance the first time create touches
     * InstanceHolder, and class initialization makes that step thread-safe.
     */
    static final HeroPlusWapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HeroPlusWapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
