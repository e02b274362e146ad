/*
 * Declares the hook that a component calls to inject dependencies into an HkMainActivity.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui;

public interface HkMainActivity_GeneratedInjector {
  void injectHkMainActivity(HkMainActivity hkMainActivity);
}
