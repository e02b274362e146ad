/*
 * Builds StudentRecordViewModel instances from a StudentVerificationRepository. create stores a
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
public final class StudentRecordViewModel_Factory implements Factory<StudentRecordViewModel> {
  private final Provider<StudentVerificationRepository> repositoryProvider;

  private StudentRecordViewModel_Factory(
      Provider<StudentVerificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StudentRecordViewModel get() {
    // Nothing is cached here, so every call yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static StudentRecordViewModel_Factory create(
      Provider<StudentVerificationRepository> repositoryProvider) {
    return new StudentRecordViewModel_Factory(repositoryProvider);
  }

  public static StudentRecordViewModel newInstance(StudentVerificationRepository repository) {
    return new StudentRecordViewModel(repository);
  }
}
