/*
 * Declares one injection method for BaseApplication, which SingletonC implements.
 */
package com.lorvara.application;

public interface BaseApplication_GeneratedInjector {
  void injectBaseApplication(BaseApplication baseApplication);
}
