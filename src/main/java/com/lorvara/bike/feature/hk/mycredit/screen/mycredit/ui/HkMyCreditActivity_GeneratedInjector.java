/*
 * Declares the injection entry point that fills a HkMyCreditActivity's dependencies.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui;

public interface HkMyCreditActivity_GeneratedInjector {
  void injectHkMyCreditActivity(HkMyCreditActivity hkMyCreditActivity);
}
