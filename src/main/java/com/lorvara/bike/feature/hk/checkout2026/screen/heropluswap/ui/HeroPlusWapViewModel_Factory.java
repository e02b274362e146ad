/*
 * Builds HeroPlusWapViewModel instances from a checkout repository provider and a SavedStateHandle
 * provider. create stores both providers. Each get call resolves them in that order and passes
 * them to newInstance, which calls the constructor. newInstance can also be called directly with
 * ready values, which skips the providers.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui;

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
public final class HeroPlusWapViewModel_Factory implements Factory<HeroPlusWapViewModel> {
  private final Provider<CheckoutRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private HeroPlusWapViewModel_Factory(Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HeroPlusWapViewModel get() {
    // A new view model is built on every call. The SavedStateHandle comes from its provider, not
    // from this factory.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static HeroPlusWapViewModel_Factory create(Provider<CheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HeroPlusWapViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static HeroPlusWapViewModel newInstance(CheckoutRepository repository,
      SavedStateHandle savedStateHandle) {
    return new HeroPlusWapViewModel(repository, savedStateHandle);
  }
}
