/*
 * Creates VNReferralViewModel for Dagger: each get call resolves a VNReferralRepository from the
 * stored provider and passes it to the constructor through newInstance. The factory can only be
 * obtained through create, because its constructor is private.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNReferralViewModel_Factory implements Factory<VNReferralViewModel> {
  private final Provider<VNReferralRepository> repositoryProvider;

  private VNReferralViewModel_Factory(Provider<VNReferralRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNReferralViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VNReferralViewModel_Factory create(
      Provider<VNReferralRepository> repositoryProvider) {
    return new VNReferralViewModel_Factory(repositoryProvider);
  }

  public static VNReferralViewModel newInstance(VNReferralRepository repository) {
    return new VNReferralViewModel(repository);
  }
}
