/*
 * Builds ReferralViewModel objects, each from a ReferralRepository obtained from the held provider
 * at the moment get() runs.
 */
package com.lorvara.bike.feature.referral.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReferralViewModel_Factory implements Factory<ReferralViewModel> {
  private final Provider<ReferralRepository> repositoryProvider;

  public ReferralViewModel_Factory(Provider<ReferralRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReferralViewModel get() {
    // Nothing is cached here: every call builds a new view model from whatever the provider
    // returns.
    return newInstance(repositoryProvider.get());
  }

  public static ReferralViewModel_Factory create(Provider<ReferralRepository> repositoryProvider) {
    return new ReferralViewModel_Factory(repositoryProvider);
  }

  // A static path for callers that already hold a repository, bypassing the provider.
  public static ReferralViewModel newInstance(ReferralRepository repository) {
    return new ReferralViewModel(repository);
  }
}
