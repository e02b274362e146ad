/*
 * Declares the one method through which an AboutUsActivity instance receives its injected members.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui;

public interface AboutUsActivity_GeneratedInjector {
  void injectAboutUsActivity(AboutUsActivity aboutUsActivity);
}
