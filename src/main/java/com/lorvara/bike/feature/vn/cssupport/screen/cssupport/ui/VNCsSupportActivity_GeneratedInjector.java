/*
 * Declares one method that supplies a VNCsSupportActivity instance with its dependencies.
 */
package com.lorvara.bike.feature.vn.cssupport.screen.cssupport.ui;

public interface VNCsSupportActivity_GeneratedInjector {
  void injectVNCsSupportActivity(VNCsSupportActivity vnCsSupportActivity);
}
