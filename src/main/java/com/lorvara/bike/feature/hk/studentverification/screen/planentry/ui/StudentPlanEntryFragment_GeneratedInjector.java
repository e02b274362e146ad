/*
 * Declares a single method that injects dependencies into a StudentPlanEntryFragment.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui;

public interface StudentPlanEntryFragment_GeneratedInjector {
  void injectStudentPlanEntryFragment(StudentPlanEntryFragment studentPlanEntryFragment);
}
