/*
 * Builds AlipayHkWapViewModel objects for dependency injection from a CheckoutRepository and the
 * screen's SavedStateHandle. create() stores both providers. get() resolves them on each call and
 * hands them to newInstance(), which is the only place in this class that calls the view model
 * constructor.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlipayHkWapViewModel_Factory implements Factory<AlipayHkWapViewModel> {
  private final Provider<CheckoutRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private AlipayHkWapViewModel_Factory(Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AlipayHkWapViewModel get() {
    // Nothing is cached, so every call yields a distinct view model holding whatever handle the
    // provider returns at that moment.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static AlipayHkWapViewModel_Factory create(
      Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AlipayHkWapViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static AlipayHkWapViewModel newInstance(CheckoutRepository repository,
      SavedStateHandle savedStateHandle) {
    return new AlipayHkWapViewModel(repository, savedStateHandle);
  }
}
