/*
 * Holds the fully qualified MessageListViewModel name that serves as the lazy class key for
 * BindsModule's map entry.
 */
package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui;

public final class MessageListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui.MessageListViewModel";


  static MessageListViewModel keepFieldType;
}
