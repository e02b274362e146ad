/*
 * Builds VNStudentPlanEntryViewModel instances for Dagger from a repository provider. create
 * stores the provider. Each get call pulls a repository from it and hands that to newInstance,
 * which runs the view model constructor, so every get returns a new view model. newInstance can
 * also be called directly when a repository is already at hand.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui;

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
public final class VNStudentPlanEntryViewModel_Factory implements Factory<VNStudentPlanEntryViewModel> {
  private final Provider<VNStudentVerificationRepository> repositoryProvider;

  private VNStudentPlanEntryViewModel_Factory(
      Provider<VNStudentVerificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNStudentPlanEntryViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VNStudentPlanEntryViewModel_Factory create(
      Provider<VNStudentVerificationRepository> repositoryProvider) {
    return new VNStudentPlanEntryViewModel_Factory(repositoryProvider);
  }

  public static VNStudentPlanEntryViewModel newInstance(
      VNStudentVerificationRepository repository) {
    return new VNStudentPlanEntryViewModel(repository);
  }
}
