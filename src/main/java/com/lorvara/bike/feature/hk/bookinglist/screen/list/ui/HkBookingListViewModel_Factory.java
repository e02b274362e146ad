/*
 * Builds HkBookingListViewModel objects for Dagger from the booking-list repository, a session
 * generation source and a SavedStateHandle. create keeps one provider per argument. get resolves
 * all three and passes them to newInstance, which calls the view-model constructor. Each get call
 * produces a separate view model, with no caching in this class.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui;

import androidx.lifecycle.SavedStateHandle;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkBookingListViewModel_Factory implements Factory<HkBookingListViewModel> {
  private final Provider<HkBookingListRepository> repositoryProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private HkBookingListViewModel_Factory(Provider<HkBookingListRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Reads the SavedStateHandle provider on every call, so each view model receives whatever handle
   * that provider supplies at that moment.
   */
  @Override
  public HkBookingListViewModel get() {
    return newInstance(repositoryProvider.get(), sessionGenerationSourceProvider.get(), savedStateHandleProvider.get());
  }

  public static HkBookingListViewModel_Factory create(
      Provider<HkBookingListRepository> repositoryProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HkBookingListViewModel_Factory(repositoryProvider, sessionGenerationSourceProvider, savedStateHandleProvider);
  }

  /**
   * Builds a view model directly from already-resolved arguments, in constructor order.
   */
  public static HkBookingListViewModel newInstance(HkBookingListRepository repository,
      HkSessionGenerationSource sessionGenerationSource, SavedStateHandle savedStateHandle) {
    return new HkBookingListViewModel(repository, sessionGenerationSource, savedStateHandle);
  }
}
