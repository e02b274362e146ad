/*
 * Declares the method that supplies a SharedContentWebActivity with its injected dependencies.
 */
package com.lorvara.bike.feature.shared.contentweb;

public interface SharedContentWebActivity_GeneratedInjector {
  void injectSharedContentWebActivity(SharedContentWebActivity sharedContentWebActivity);
}
