/*
 * Fills two fields of an HkPickupQrFragment. injectMembers takes an UnauthorizedSessionHandler and
 * an HkSessionGenerationSource from its providers, in that order, and writes them through the two
 * static inject methods. Those methods assign the fields directly, so the fields must be visible
 * within this package. They can also be called on their own with values the caller already has.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HkPickupQrFragment_MembersInjector implements MembersInjector<HkPickupQrFragment> {
  private final Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkPickupQrFragment_MembersInjector(
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.unauthorizedSessionHandlerProvider = unauthorizedSessionHandlerProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public void injectMembers(HkPickupQrFragment instance) {
    // The handler is set before the session generation source, and each provider is asked exactly
    // once per injectMembers call.
    injectUnauthorizedSessionHandler(instance, unauthorizedSessionHandlerProvider.get());
    injectSessionGenerationSource(instance, sessionGenerationSourceProvider.get());
  }

  public static MembersInjector<HkPickupQrFragment> create(
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkPickupQrFragment_MembersInjector(unauthorizedSessionHandlerProvider, sessionGenerationSourceProvider);
  }

  public static void injectUnauthorizedSessionHandler(HkPickupQrFragment instance,
      UnauthorizedSessionHandler unauthorizedSessionHandler) {
    // Any earlier value in the field is overwritten, and a null argument is stored as it is.
    instance.unauthorizedSessionHandler = unauthorizedSessionHandler;
  }

  public static void injectSessionGenerationSource(HkPickupQrFragment instance,
      HkSessionGenerationSource sessionGenerationSource) {
    instance.sessionGenerationSource = sessionGenerationSource;
  }
}
