/*
 * Supplies SupportingSchoolsRepository objects, which need no dependencies. create returns one
 * shared factory held by InstanceHolder, while get and newInstance build a new repository with its
 * no-argument constructor on each call.
 */
package com.lorvara.bike.feature.hk.studentverification.data;

import dagger.internal.Factory;

public final class SupportingSchoolsRepository_Factory implements Factory<SupportingSchoolsRepository> {
  @Override
  public SupportingSchoolsRepository get() {
    return newInstance();
  }

  public static SupportingSchoolsRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportingSchoolsRepository newInstance() {
    return new SupportingSchoolsRepository();
  }

  private static final class InstanceHolder {
    static final SupportingSchoolsRepository_Factory INSTANCE = new SupportingSchoolsRepository_Factory();
  }
}
