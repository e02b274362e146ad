/*
 * Creates VNSupportingSchoolsRepository instances for Dagger; the repository takes no
 * dependencies. create returns one shared factory from InstanceHolder, built when that holder
 * class first loads. get and newInstance each call the no-argument constructor, so every call
 * yields a new repository.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class VNSupportingSchoolsRepository_Factory implements Factory<VNSupportingSchoolsRepository> {
  @Override
  public VNSupportingSchoolsRepository get() {
    return newInstance();
  }

  public static VNSupportingSchoolsRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VNSupportingSchoolsRepository newInstance() {
    return new VNSupportingSchoolsRepository();
  }

  private static final class InstanceHolder {
    static final VNSupportingSchoolsRepository_Factory INSTANCE = new VNSupportingSchoolsRepository_Factory();
  }
}
