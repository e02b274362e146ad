/*
 * Declares the hook through which a component fills AboutUsActivity's injected members.
 */
package com.lorvara.bike.feature.vn.profile.screen.aboutus.ui;

public interface AboutUsActivity_GeneratedInjector {
  void injectAboutUsActivity(AboutUsActivity aboutUsActivity);
}
