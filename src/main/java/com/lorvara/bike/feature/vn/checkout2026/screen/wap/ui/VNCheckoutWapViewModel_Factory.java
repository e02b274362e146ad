/*
 * Builds VNCheckoutWapViewModel instances from two Providers. create only stores the providers and
 * constructs nothing, while get pulls a repository and a SavedStateHandle from them on every call
 * and passes both to newInstance.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.feature.vn.checkout2026.data.VNCheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNCheckoutWapViewModel_Factory implements Factory<VNCheckoutWapViewModel> {
  private final Provider<VNCheckoutRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private VNCheckoutWapViewModel_Factory(Provider<VNCheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VNCheckoutWapViewModel get() {
    // Each get call constructs a new view model and nothing is cached here, so whether an instance
    // is shared depends on the caller.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static VNCheckoutWapViewModel_Factory create(
      Provider<VNCheckoutRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VNCheckoutWapViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  /**
   * Lets a caller that already holds both values skip the providers.
   */
  public static VNCheckoutWapViewModel newInstance(VNCheckoutRepository repository,
      SavedStateHandle savedStateHandle) {
    return new VNCheckoutWapViewModel(repository, savedStateHandle);
  }
}
