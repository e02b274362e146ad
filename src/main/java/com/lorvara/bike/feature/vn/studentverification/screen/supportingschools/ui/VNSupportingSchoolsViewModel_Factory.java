/*
 * Builds VNSupportingSchoolsViewModel objects for Dagger from a VNSupportingSchoolsRepository
 * provider. create stores the provider. Each get fetches a repository from it and hands it to
 * newInstance, which calls the view model constructor, so every get returns a fresh view model.
 * Callers that already hold a repository can use newInstance directly.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class VNSupportingSchoolsViewModel_Factory implements Factory<VNSupportingSchoolsViewModel> {
  private final Provider<VNSupportingSchoolsRepository> repositoryProvider;

  private VNSupportingSchoolsViewModel_Factory(
      Provider<VNSupportingSchoolsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNSupportingSchoolsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VNSupportingSchoolsViewModel_Factory create(
      Provider<VNSupportingSchoolsRepository> repositoryProvider) {
    return new VNSupportingSchoolsViewModel_Factory(repositoryProvider);
  }

  public static VNSupportingSchoolsViewModel newInstance(
      VNSupportingSchoolsRepository repository) {
    return new VNSupportingSchoolsViewModel(repository);
  }
}
