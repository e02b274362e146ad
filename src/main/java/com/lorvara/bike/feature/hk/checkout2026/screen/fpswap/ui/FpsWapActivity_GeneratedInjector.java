/*
 * Declares the one method through which an FpsWapActivity receives its injected members.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui;

public interface FpsWapActivity_GeneratedInjector {
  void injectFpsWapActivity(FpsWapActivity fpsWapActivity);
}
