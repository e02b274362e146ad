/*
 * Declares a single method that injects dependencies into an EmailFormFragment.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.email.ui;

public interface EmailFormFragment_GeneratedInjector {
  void injectEmailFormFragment(EmailFormFragment emailFormFragment);
}
