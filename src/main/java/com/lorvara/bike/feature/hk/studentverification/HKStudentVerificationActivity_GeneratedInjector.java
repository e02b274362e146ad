/*
 * Declares the single entry point that injects members into an HKStudentVerificationActivity.
 */
package com.lorvara.bike.feature.hk.studentverification;

public interface HKStudentVerificationActivity_GeneratedInjector {
  void injectHKStudentVerificationActivity(HKStudentVerificationActivity hKStudentVerificationActivity);
}
