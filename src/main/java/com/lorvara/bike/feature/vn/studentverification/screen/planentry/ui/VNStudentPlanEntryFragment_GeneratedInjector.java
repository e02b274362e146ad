/*
 * Declares the Hilt entry point through which VNStudentPlanEntryFragment receives its
 * dependencies.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui;

public interface VNStudentPlanEntryFragment_GeneratedInjector {
  void injectVNStudentPlanEntryFragment(VNStudentPlanEntryFragment vNStudentPlanEntryFragment);
}
