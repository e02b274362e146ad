/*
 * Builds StudentPlanEntryViewModel instances from a StudentVerificationRepository. create stores a
 * repository provider. Each get call pulls a repository from that provider and passes it to
 * newInstance, which calls the constructor. Because newInstance is static, code that already holds
 * a repository can build the view model without a provider.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel;

import com.lorvara.bike.feature.hk.studentverification.data.StudentVerificationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StudentPlanEntryViewModel_Factory implements Factory<StudentPlanEntryViewModel> {
  private final Provider<StudentVerificationRepository> repositoryProvider;

  private StudentPlanEntryViewModel_Factory(
      Provider<StudentVerificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StudentPlanEntryViewModel get() {
    // Nothing is cached here, so every call yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static StudentPlanEntryViewModel_Factory create(
      Provider<StudentVerificationRepository> repositoryProvider) {
    return new StudentPlanEntryViewModel_Factory(repositoryProvider);
  }

  public static StudentPlanEntryViewModel newInstance(StudentVerificationRepository repository) {
    return new StudentPlanEntryViewModel(repository);
  }
}
