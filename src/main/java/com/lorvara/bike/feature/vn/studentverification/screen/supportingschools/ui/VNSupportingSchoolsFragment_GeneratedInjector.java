/*
 * Declares the Hilt entry point through which VNSupportingSchoolsFragment receives its
 * dependencies.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui;

public interface VNSupportingSchoolsFragment_GeneratedInjector {
  void injectVNSupportingSchoolsFragment(VNSupportingSchoolsFragment vNSupportingSchoolsFragment);
}
