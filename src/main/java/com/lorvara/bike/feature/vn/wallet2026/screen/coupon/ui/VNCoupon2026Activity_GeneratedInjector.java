/*
 * Declares the single method through which Hilt injects dependencies into a VNCoupon2026Activity.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui;

public interface VNCoupon2026Activity_GeneratedInjector {
  void injectVNCoupon2026Activity(VNCoupon2026Activity vNCoupon2026Activity);
}
