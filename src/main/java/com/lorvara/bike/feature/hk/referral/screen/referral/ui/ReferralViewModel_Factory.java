/*
 * Creates ReferralViewModel objects: on each get call the stored provider yields a
 * ReferralRepository, and newInstance passes it to the view model constructor. create is the only
 * way to build the factory, while newInstance also serves callers that already hold a repository.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Injection factory for {@link ReferralViewModel}.
 */
public final class ReferralViewModel_Factory implements Factory<ReferralViewModel> {
  private final Provider<ReferralRepository> repositoryProvider;

  private ReferralViewModel_Factory(Provider<ReferralRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReferralViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReferralViewModel_Factory create(
      Provider<ReferralRepository> repositoryProvider) {
    return new ReferralViewModel_Factory(repositoryProvider);
  }

  public static ReferralViewModel newInstance(ReferralRepository repository) {
    return new ReferralViewModel(repository);
  }
}
