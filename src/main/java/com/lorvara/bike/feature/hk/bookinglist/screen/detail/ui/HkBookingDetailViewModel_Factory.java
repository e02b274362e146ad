/*
 * Builds HkBookingDetailViewModel from four inputs: the detail repository, the session generation
 * source, a SavedStateHandle and the status labels. The four providers are kept from create. Each
 * get() call resolves all four and passes the results to newInstance, which invokes the
 * constructor with the arguments in that fixed order.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkBookingDetailViewModel_Factory implements Factory<HkBookingDetailViewModel> {
  private final Provider<HkBookingDetailRepository> repositoryProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Typed as HkBookingDetailStatusLabels, which is a different type from the
   * HkBookingDetailStatusLabelSource built by its own factory in this package, so a binding for
   * this exact type has to be available.
   */
  private final Provider<HkBookingDetailStatusLabels> statusLabelsProvider;

  private HkBookingDetailViewModel_Factory(Provider<HkBookingDetailRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HkBookingDetailStatusLabels> statusLabelsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.statusLabelsProvider = statusLabelsProvider;
  }

  @Override
  public HkBookingDetailViewModel get() {
    // Providers are read left to right on every call, so each ViewModel receives the
    // SavedStateHandle the provider yields at the moment it is built.
    return newInstance(repositoryProvider.get(), sessionGenerationSourceProvider.get(), savedStateHandleProvider.get(), statusLabelsProvider.get());
  }

  public static HkBookingDetailViewModel_Factory create(
      Provider<HkBookingDetailRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HkBookingDetailStatusLabels> statusLabelsProvider) {
    return new HkBookingDetailViewModel_Factory(repositoryProvider, sessionGenerationSourceProvider, savedStateHandleProvider, statusLabelsProvider);
  }

  public static HkBookingDetailViewModel newInstance(
      HkBookingDetailRepository repository,
      HkSessionGenerationSource sessionGenerationSource, SavedStateHandle savedStateHandle,
      HkBookingDetailStatusLabels statusLabels) {
    return new HkBookingDetailViewModel(repository, sessionGenerationSource, savedStateHandle, statusLabels);
  }
}
