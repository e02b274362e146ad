/*
 * Declares one method that supplies a VNVietQrActivity instance with its dependencies.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.vietqr.ui;

public interface VNVietQrActivity_GeneratedInjector {
  void injectVNVietQrActivity(VNVietQrActivity vnVietQrActivity);
}
