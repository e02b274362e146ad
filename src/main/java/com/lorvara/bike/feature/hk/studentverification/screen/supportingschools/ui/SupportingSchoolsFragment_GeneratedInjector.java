/*
 * Declares a single method that injects dependencies into a SupportingSchoolsFragment instance.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.supportingschools.ui;

public interface SupportingSchoolsFragment_GeneratedInjector {
  void injectSupportingSchoolsFragment(SupportingSchoolsFragment supportingSchoolsFragment);
}
