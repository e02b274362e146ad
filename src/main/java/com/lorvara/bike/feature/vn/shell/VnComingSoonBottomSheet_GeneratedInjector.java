/*
 * Declares the entry point through which a VnComingSoonBottomSheet receives its injected fields.
 */
package com.lorvara.bike.feature.vn.shell;

public interface VnComingSoonBottomSheet_GeneratedInjector {
  void injectVnComingSoonBottomSheet(VnComingSoonBottomSheet vnComingSoonBottomSheet);
}
