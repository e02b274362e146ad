/*
 * Builds PaymeWapViewModel instances for Dagger from a CheckoutRepository and a SavedStateHandle.
 * The graph calls create once with two providers. Each get then pulls a value from both providers
 * and hands them to newInstance, which runs the constructor.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymeWapViewModel_Factory implements Factory<PaymeWapViewModel> {
  private final Provider<CheckoutRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private PaymeWapViewModel_Factory(Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Both providers are asked again on every call, so each call builds a new view model. The
   * repository is fetched before the handle.
   */
  @Override
  public PaymeWapViewModel get() {
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static PaymeWapViewModel_Factory create(
      Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PaymeWapViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static PaymeWapViewModel newInstance(CheckoutRepository repository,
      SavedStateHandle savedStateHandle) {
    return new PaymeWapViewModel(repository, savedStateHandle);
  }
}
