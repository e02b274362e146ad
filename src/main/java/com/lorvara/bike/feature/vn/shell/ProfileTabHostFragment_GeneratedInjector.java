/*
 * Declares the entry point the dependency graph uses to inject a ProfileTabHostFragment's fields.
 */
package com.lorvara.bike.feature.vn.shell;

public interface ProfileTabHostFragment_GeneratedInjector {
  void injectProfileTabHostFragment(ProfileTabHostFragment profileTabHostFragment);
}
