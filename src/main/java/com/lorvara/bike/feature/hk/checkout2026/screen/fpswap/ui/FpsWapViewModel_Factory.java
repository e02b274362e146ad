/*
 * Builds FpsWapViewModel instances from a checkout repository provider and a SavedStateHandle
 * provider. create stores both providers. Each get call resolves them in that order and passes
 * them to newInstance, which calls the constructor. newInstance can also be called directly with
 * ready values.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FpsWapViewModel_Factory implements Factory<FpsWapViewModel> {
  private final Provider<CheckoutRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private FpsWapViewModel_Factory(Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FpsWapViewModel get() {
    // A new view model is built on every call. The SavedStateHandle comes from its provider, not
    // from this factory.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static FpsWapViewModel_Factory create(Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FpsWapViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static FpsWapViewModel newInstance(CheckoutRepository repository,
      SavedStateHandle savedStateHandle) {
    return new FpsWapViewModel(repository, savedStateHandle);
  }
}
