/*
 * Declares the one method through which a HeroPlusWapActivity receives its injected members.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui;

public interface HeroPlusWapActivity_GeneratedInjector {
  void injectHeroPlusWapActivity(HeroPlusWapActivity heroPlusWapActivity);
}
