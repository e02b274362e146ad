/*
 * Builds HkAnnouncementViewModel: create keeps a repository provider, and each get fetches a
 * repository from it and passes it to newInstance, which calls the view model constructor.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkAnnouncementViewModel_Factory implements Factory<HkAnnouncementViewModel> {
  private final Provider<HkAnnouncementRepository> repositoryProvider;

  private HkAnnouncementViewModel_Factory(Provider<HkAnnouncementRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HkAnnouncementViewModel get() {
    // Builds a new view model per call; the factory keeps no instance between calls.
    return newInstance(repositoryProvider.get());
  }

  public static HkAnnouncementViewModel_Factory create(
      Provider<HkAnnouncementRepository> repositoryProvider) {
    return new HkAnnouncementViewModel_Factory(repositoryProvider);
  }

  public static HkAnnouncementViewModel newInstance(HkAnnouncementRepository repository) {
    return new HkAnnouncementViewModel(repository);
  }
}
