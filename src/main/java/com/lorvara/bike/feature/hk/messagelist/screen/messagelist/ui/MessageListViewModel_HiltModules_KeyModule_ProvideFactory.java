/*
 * Factory that hands KeyModule's constant true to the graph as a Boolean, shared through one
 * instance.
 */
package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessageListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessageListViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialised on first use of create, so the single instance is built lazily
  // and the JVM makes that initialisation thread safe.
  private static final class InstanceHolder {
    static final MessageListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
