/*
 * Declares the Hilt entry point that injects dependencies into VNStudentRecordFragment.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui;

public interface VNStudentRecordFragment_GeneratedInjector {
  void injectVNStudentRecordFragment(VNStudentRecordFragment vNStudentRecordFragment);
}
