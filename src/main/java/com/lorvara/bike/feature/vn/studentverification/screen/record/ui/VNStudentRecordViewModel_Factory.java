/*
 * Creates VNStudentRecordViewModel objects for Dagger. create keeps the repository provider it is
 * given. Each get asks that provider for a repository and passes it through newInstance to the
 * view model constructor, so no view model is reused between calls. newInstance serves callers
 * that already hold a repository.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui;

import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationRepository;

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
public final class VNStudentRecordViewModel_Factory implements Factory<VNStudentRecordViewModel> {
  private final Provider<VNStudentVerificationRepository> repositoryProvider;

  private VNStudentRecordViewModel_Factory(
      Provider<VNStudentVerificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNStudentRecordViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VNStudentRecordViewModel_Factory create(
      Provider<VNStudentVerificationRepository> repositoryProvider) {
    return new VNStudentRecordViewModel_Factory(repositoryProvider);
  }

  public static VNStudentRecordViewModel newInstance(VNStudentVerificationRepository repository) {
    return new VNStudentRecordViewModel(repository);
  }
}
