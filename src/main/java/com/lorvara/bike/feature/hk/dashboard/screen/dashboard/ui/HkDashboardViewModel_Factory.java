/*
 * Builds HkDashboardViewModel from five parts: the dashboard repository, popup preferences, the
 * user gate source, the location source and a home event tracker. create stores one provider per
 * part. get resolves them in that order and hands them to newInstance, which calls the view model
 * constructor. No instance is cached here, so each get makes a new view model with freshly
 * resolved parts.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui;

import com.lorvara.bike.core.utils.analytics.HkHomeEventTracker;
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardLocationSource;
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardPopupPrefs;
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardUserGateSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class HkDashboardViewModel_Factory implements Factory<HkDashboardViewModel> {
  // Provider fields are final and set once in the private constructor; their order mirrors the
  // parameters of create and newInstance.
  private final Provider<HkDashboardRepository> repositoryProvider;

  private final Provider<HkDashboardPopupPrefs> popupPrefsProvider;

  private final Provider<HkDashboardUserGateSource> userGateSourceProvider;

  private final Provider<HkDashboardLocationSource> locationSourceProvider;

  private final Provider<HkHomeEventTracker> eventTrackerProvider;

  private HkDashboardViewModel_Factory(Provider<HkDashboardRepository> repositoryProvider,
      Provider<HkDashboardPopupPrefs> popupPrefsProvider,
      Provider<HkDashboardUserGateSource> userGateSourceProvider,
      Provider<HkDashboardLocationSource> locationSourceProvider,
      Provider<HkHomeEventTracker> eventTrackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.popupPrefsProvider = popupPrefsProvider;
    this.userGateSourceProvider = userGateSourceProvider;
    this.locationSourceProvider = locationSourceProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public HkDashboardViewModel get() {
    // Parts are resolved in order: repository, popup prefs, gate source, location source, then
    // tracker. For example, if the location provider throws, the first three parts have already
    // been obtained, but no view model is returned.
    return newInstance(repositoryProvider.get(), popupPrefsProvider.get(), userGateSourceProvider.get(), locationSourceProvider.get(), eventTrackerProvider.get());
  }

  public static HkDashboardViewModel_Factory create(
      Provider<HkDashboardRepository> repositoryProvider,
      Provider<HkDashboardPopupPrefs> popupPrefsProvider,
      Provider<HkDashboardUserGateSource> userGateSourceProvider,
      Provider<HkDashboardLocationSource> locationSourceProvider,
      Provider<HkHomeEventTracker> eventTrackerProvider) {
    return new HkDashboardViewModel_Factory(repositoryProvider, popupPrefsProvider, userGateSourceProvider, locationSourceProvider, eventTrackerProvider);
  }

  // Plain constructor call with no checks, usable by any caller that already holds the five
  // objects.
  public static HkDashboardViewModel newInstance(HkDashboardRepository repository,
      HkDashboardPopupPrefs popupPrefs, HkDashboardUserGateSource userGateSource,
      HkDashboardLocationSource locationSource, HkHomeEventTracker eventTracker) {
    return new HkDashboardViewModel(repository, popupPrefs, userGateSource, locationSource, eventTracker);
  }
}
