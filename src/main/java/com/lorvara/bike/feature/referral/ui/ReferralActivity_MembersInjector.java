/*
 * Fills a ReferralActivity's injectable field from a provider. injectMembers asks the provider for
 * an adapter each time it runs, then hands it to the static setter, which writes it straight into
 * the activity.
 */
package com.lorvara.bike.feature.referral.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReferralActivity_MembersInjector implements MembersInjector<ReferralActivity> {
  private final Provider<ReferralAdapter> referralAdapterProvider;

  public ReferralActivity_MembersInjector(Provider<ReferralAdapter> referralAdapterProvider) {
    this.referralAdapterProvider = referralAdapterProvider;
  }

  public static MembersInjector<ReferralActivity> create(
      Provider<ReferralAdapter> referralAdapterProvider) {
    return new ReferralActivity_MembersInjector(referralAdapterProvider);
  }

  @Override
  public void injectMembers(ReferralActivity instance) {
    // A new get() runs on every injection, so the provider's own scoping decides whether
    // activities share an adapter.
    injectReferralAdapter(instance, referralAdapterProvider.get());
  }

  public static void injectReferralAdapter(ReferralActivity instance,
      ReferralAdapter referralAdapter) {
    // This is a direct field write from the same package, so the field must not be private.
    instance.referralAdapter = referralAdapter;
  }
}
