/*
 * Builds AlipayCnWapViewModel objects for dependency injection from a CheckoutRepository and the
 * screen's SavedStateHandle. create() stores the two providers once. get() then resolves both and
 * passes them to newInstance(), which is the only place in this class that calls the view model
 * constructor.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlipayCnWapViewModel_Factory implements Factory<AlipayCnWapViewModel> {
  private final Provider<CheckoutRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private AlipayCnWapViewModel_Factory(Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AlipayCnWapViewModel get() {
    // Both providers are queried on every call, so each get() returns a new view model built with
    // the current handle.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static AlipayCnWapViewModel_Factory create(
      Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AlipayCnWapViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static AlipayCnWapViewModel newInstance(CheckoutRepository repository,
      SavedStateHandle savedStateHandle) {
    return new AlipayCnWapViewModel(repository, savedStateHandle);
  }
}
