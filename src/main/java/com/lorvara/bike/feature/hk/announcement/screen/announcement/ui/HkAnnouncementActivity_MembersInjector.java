/*
 * Injects the session handler into HkAnnouncementActivity: create keeps a provider, and
 * injectMembers fetches one UnauthorizedSessionHandler from it and writes it into the activity
 * through the static helper, which other code can also call directly with a handler it already
 * holds.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui;

import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HkAnnouncementActivity_MembersInjector implements MembersInjector<HkAnnouncementActivity> {
  private final Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider;

  private HkAnnouncementActivity_MembersInjector(
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider) {
    this.unauthorizedSessionHandlerProvider = unauthorizedSessionHandlerProvider;
  }

  @Override
  public void injectMembers(HkAnnouncementActivity instance) {
    injectUnauthorizedSessionHandler(instance, unauthorizedSessionHandlerProvider.get());
  }

  public static MembersInjector<HkAnnouncementActivity> create(
      Provider<UnauthorizedSessionHandler> unauthorizedSessionHandlerProvider) {
    return new HkAnnouncementActivity_MembersInjector(unauthorizedSessionHandlerProvider);
  }

  public static void injectUnauthorizedSessionHandler(HkAnnouncementActivity instance,
      UnauthorizedSessionHandler unauthorizedSessionHandler) {
    // Plain field assignment, so unauthorizedSessionHandler must be a non-private field visible in
    // this package, and any earlier value is overwritten.
    instance.unauthorizedSessionHandler = unauthorizedSessionHandler;
  }
}
