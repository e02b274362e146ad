/*
 * Builds VnHomeViewModel instances from five dependencies: the map, user, weather and banner data
 * sources for the home screen, plus a BikeMapRepository from the bike map feature. The factory
 * stores one provider per dependency. get() asks each provider in turn and passes the five
 * results, in constructor order, to newInstance. create() is the only public way to build the
 * factory, and newInstance lets callers supply ready objects directly.
 */
package com.lorvara.bike.feature.vn.home;

import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.BikeMapRepository;
import com.lorvara.bike.feature.vn.home.data.HomeBannerRemoteDataSource;
import com.lorvara.bike.feature.vn.home.data.HomeMapRemoteDataSource;
import com.lorvara.bike.feature.vn.home.data.HomeUserDataSource;
import com.lorvara.bike.feature.vn.home.data.HomeWeatherRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VnHomeViewModel_Factory implements Factory<VnHomeViewModel> {
  private final Provider<HomeMapRemoteDataSource> homeMapRemoteDataSourceProvider;

  /**
   * This one comes from the bike map feature package, unlike the four home data classes beside it.
   */
  private final Provider<BikeMapRepository> bikeMapRepositoryProvider;

  private final Provider<HomeUserDataSource> homeUserDataSourceProvider;

  private final Provider<HomeWeatherRemoteDataSource> homeWeatherRemoteDataSourceProvider;

  private final Provider<HomeBannerRemoteDataSource> homeBannerRemoteDataSourceProvider;

  /**
   * The parameter order here, in create() and in newInstance must match the VnHomeViewModel
   * constructor. All five types differ, so a swapped argument fails to compile rather than wiring
   * the wrong object.
   */
  private VnHomeViewModel_Factory(Provider<HomeMapRemoteDataSource> homeMapRemoteDataSourceProvider,
      Provider<BikeMapRepository> bikeMapRepositoryProvider,
      Provider<HomeUserDataSource> homeUserDataSourceProvider,
      Provider<HomeWeatherRemoteDataSource> homeWeatherRemoteDataSourceProvider,
      Provider<HomeBannerRemoteDataSource> homeBannerRemoteDataSourceProvider) {
    this.homeMapRemoteDataSourceProvider = homeMapRemoteDataSourceProvider;
    this.bikeMapRepositoryProvider = bikeMapRepositoryProvider;
    this.homeUserDataSourceProvider = homeUserDataSourceProvider;
    this.homeWeatherRemoteDataSourceProvider = homeWeatherRemoteDataSourceProvider;
    this.homeBannerRemoteDataSourceProvider = homeBannerRemoteDataSourceProvider;
  }

  @Override
  public VnHomeViewModel get() {
    // Java evaluates arguments left to right, so the map data source is obtained first and the
    // banner data source last. A provider that throws stops the build before the constructor runs.
    return newInstance(homeMapRemoteDataSourceProvider.get(), bikeMapRepositoryProvider.get(), homeUserDataSourceProvider.get(), homeWeatherRemoteDataSourceProvider.get(), homeBannerRemoteDataSourceProvider.get());
  }

  public static VnHomeViewModel_Factory create(
      Provider<HomeMapRemoteDataSource> homeMapRemoteDataSourceProvider,
      Provider<BikeMapRepository> bikeMapRepositoryProvider,
      Provider<HomeUserDataSource> homeUserDataSourceProvider,
      Provider<HomeWeatherRemoteDataSource> homeWeatherRemoteDataSourceProvider,
      Provider<HomeBannerRemoteDataSource> homeBannerRemoteDataSourceProvider) {
    return new VnHomeViewModel_Factory(homeMapRemoteDataSourceProvider, bikeMapRepositoryProvider, homeUserDataSourceProvider, homeWeatherRemoteDataSourceProvider, homeBannerRemoteDataSourceProvider);
  }

  public static VnHomeViewModel newInstance(HomeMapRemoteDataSource homeMapRemoteDataSource,
      BikeMapRepository bikeMapRepository, HomeUserDataSource homeUserDataSource,
      HomeWeatherRemoteDataSource homeWeatherRemoteDataSource,
      HomeBannerRemoteDataSource homeBannerRemoteDataSource) {
    return new VnHomeViewModel(homeMapRemoteDataSource, bikeMapRepository, homeUserDataSource, homeWeatherRemoteDataSource, homeBannerRemoteDataSource);
  }
}
