/*
 * Builds HkPickupQrViewModel objects from four dependencies: a repository, a session generation
 * source, a bitmap factory and a SavedStateHandle. get fetches one value from each provider in
 * that order and passes them to newInstance, which calls the view model constructor. The
 * SavedStateHandle comes through a provider like the others, so the factory keeps no per-screen
 * state. Each get call uses whatever handle the provider returns at that moment.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkPickupQrViewModel_Factory implements Factory<HkPickupQrViewModel> {
  private final Provider<HkPickupQrRepository> repositoryProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private final Provider<HkPickupQrBitmapFactory> bitmapFactoryProvider;

  /**
   * This provider is read only inside get, so the factory never stores a handle itself.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private HkPickupQrViewModel_Factory(Provider<HkPickupQrRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<HkPickupQrBitmapFactory> bitmapFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
    this.bitmapFactoryProvider = bitmapFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HkPickupQrViewModel get() {
    return newInstance(repositoryProvider.get(), sessionGenerationSourceProvider.get(), bitmapFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static HkPickupQrViewModel_Factory create(
      Provider<HkPickupQrRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<HkPickupQrBitmapFactory> bitmapFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HkPickupQrViewModel_Factory(repositoryProvider, sessionGenerationSourceProvider, bitmapFactoryProvider, savedStateHandleProvider);
  }

  /**
   * The parameter order must match the view model constructor, because all four values are passed
   * by position.
   */
  public static HkPickupQrViewModel newInstance(HkPickupQrRepository repository,
      HkSessionGenerationSource sessionGenerationSource, HkPickupQrBitmapFactory bitmapFactory,
      SavedStateHandle savedStateHandle) {
    return new HkPickupQrViewModel(repository, sessionGenerationSource, bitmapFactory, savedStateHandle);
  }
}
