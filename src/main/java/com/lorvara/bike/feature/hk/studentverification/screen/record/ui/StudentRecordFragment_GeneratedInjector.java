/*
 * Declares a single method that injects dependencies into a StudentRecordFragment.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.record.ui;

public interface StudentRecordFragment_GeneratedInjector {
  void injectStudentRecordFragment(StudentRecordFragment studentRecordFragment);
}
