/*
 * Declares the entry point the dependency graph uses to inject a VnMainActivity's fields.
 */
package com.lorvara.bike.feature.vn.shell;

public interface VnMainActivity_GeneratedInjector {
  void injectVnMainActivity(VnMainActivity vnMainActivity);
}
