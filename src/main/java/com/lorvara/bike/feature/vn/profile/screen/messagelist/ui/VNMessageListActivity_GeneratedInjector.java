/*
 * Declares the method through which the Hilt component injects the fields of a
 * VNMessageListActivity.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui;

public interface VNMessageListActivity_GeneratedInjector {
  void injectVNMessageListActivity(VNMessageListActivity vNMessageListActivity);
}
