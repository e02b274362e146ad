/*
 * Supplies VNStudentVerificationViewModel instances to Dagger from a repository provider and a
 * SavedStateHandle provider. create is the only entry point because the constructor is private.
 * get() reads both providers and hands the values to newInstance, which calls the view model
 * constructor directly.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNStudentVerificationViewModel_Factory implements Factory<VNStudentVerificationViewModel> {
  private final Provider<VNStudentVerificationRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private VNStudentVerificationViewModel_Factory(
      Provider<VNStudentVerificationRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VNStudentVerificationViewModel get() {
    // Every call queries both providers and returns a new view model, with whatever
    // SavedStateHandle the provider passed to create yields.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static VNStudentVerificationViewModel_Factory create(
      Provider<VNStudentVerificationRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VNStudentVerificationViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static VNStudentVerificationViewModel newInstance(
      VNStudentVerificationRepository repository, SavedStateHandle savedStateHandle) {
    return new VNStudentVerificationViewModel(repository, savedStateHandle);
  }
}
