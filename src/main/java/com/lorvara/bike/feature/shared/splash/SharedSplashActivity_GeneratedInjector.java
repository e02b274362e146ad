/*
 * Declares the single method through which a SharedSplashActivity receives its injected members.
 */
package com.lorvara.bike.feature.shared.splash;

public interface SharedSplashActivity_GeneratedInjector {
  void injectSharedSplashActivity(SharedSplashActivity sharedSplashActivity);
}
