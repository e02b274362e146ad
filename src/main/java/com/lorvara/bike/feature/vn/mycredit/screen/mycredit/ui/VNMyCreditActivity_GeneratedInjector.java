/*
 * Declares the injection entry point that fills a VNMyCreditActivity's injected fields.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui;

public interface VNMyCreditActivity_GeneratedInjector {
  void injectVNMyCreditActivity(VNMyCreditActivity vNMyCreditActivity);
}
