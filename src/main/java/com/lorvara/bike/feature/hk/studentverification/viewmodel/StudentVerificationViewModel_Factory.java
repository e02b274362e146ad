/*
 * Builds StudentVerificationViewModel instances from two inputs: a StudentVerificationRepository
 * and an androidx SavedStateHandle. create stores one provider for each input. Each get call pulls
 * a fresh value from both providers and passes them to newInstance, which calls the constructor in
 * the order repository, then handle.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.feature.hk.studentverification.data.StudentVerificationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StudentVerificationViewModel_Factory implements Factory<StudentVerificationViewModel> {
  private final Provider<StudentVerificationRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private StudentVerificationViewModel_Factory(
      Provider<StudentVerificationRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public StudentVerificationViewModel get() {
    // Both providers are queried on every call, so each view model gets whatever handle the handle
    // provider returns at that moment. Nothing is cached here.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static StudentVerificationViewModel_Factory create(
      Provider<StudentVerificationRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new StudentVerificationViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  // Callers that already hold both objects can use this static method to build the view model
  // without providers. The argument order must match the constructor.
  public static StudentVerificationViewModel newInstance(StudentVerificationRepository repository,
      SavedStateHandle savedStateHandle) {
    return new StudentVerificationViewModel(repository, savedStateHandle);
  }
}
