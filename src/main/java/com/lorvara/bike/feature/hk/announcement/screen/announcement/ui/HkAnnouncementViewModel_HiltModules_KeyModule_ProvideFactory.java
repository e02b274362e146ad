/*
 * Factory for the KeyModule boolean: get boxes the value from KeyModule.provide, which is always
 * true.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui;

import dagger.internal.Factory;

public final class HkAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HkAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance; the holder class defers creating it until create is first
    // called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HkAnnouncementViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HkAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HkAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
