/*
 * Dagger factory for the KeyModule boolean entry. get() boxes the true from KeyModule.provide(),
 * and create() always returns one shared instance because the factory keeps no state.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui;

import dagger.internal.Factory;

public final class SearchDestinationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchDestinationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchDestinationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class delays building the shared instance until create() first reads it.
   */
  private static final class InstanceHolder {
    static final SearchDestinationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchDestinationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
