/*
 * Declares the hook that injects dependencies into an activity-center fragment.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui;

public interface ActivityCenterFragment_GeneratedInjector {
  void injectActivityCenterFragment(ActivityCenterFragment activityCenterFragment);
}
