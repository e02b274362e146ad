/*
 * Creates VnRentalViewModel objects around a VnRentalCoordinator. get resolves the coordinator
 * through the stored provider and calls newInstance, which invokes the constructor, so each get
 * builds a new view model. Callers that already hold a coordinator can use newInstance directly.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui;

import com.lorvara.bike.feature.vn.rental.screen.rental.data.VnRentalCoordinator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnRentalViewModel_Factory implements Factory<VnRentalViewModel> {
  private final Provider<VnRentalCoordinator> coordinatorProvider;

  private VnRentalViewModel_Factory(Provider<VnRentalCoordinator> coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  @Override
  public VnRentalViewModel get() {
    return newInstance(coordinatorProvider.get());
  }

  public static VnRentalViewModel_Factory create(
      Provider<VnRentalCoordinator> coordinatorProvider) {
    return new VnRentalViewModel_Factory(coordinatorProvider);
  }

  public static VnRentalViewModel newInstance(VnRentalCoordinator coordinator) {
    return new VnRentalViewModel(coordinator);
  }
}
