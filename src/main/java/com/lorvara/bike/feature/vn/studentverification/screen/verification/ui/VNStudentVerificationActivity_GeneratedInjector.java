/*
 * Declares the method a Dagger component implements to inject members into a
 * VNStudentVerificationActivity.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui;

public interface VNStudentVerificationActivity_GeneratedInjector {
  void injectVNStudentVerificationActivity(VNStudentVerificationActivity vNStudentVerificationActivity);
}
