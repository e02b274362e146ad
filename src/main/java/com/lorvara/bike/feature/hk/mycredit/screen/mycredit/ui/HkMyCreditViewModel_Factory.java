/*
 * Builds HkMyCreditViewModel objects for Dagger from three providers: the credit repository, the
 * credit score data source and the session generation source. get() reads all three on each call
 * and hands them to newInstance in constructor order. The same HkSessionGenerationSource type is
 * also given to the repository, so whether both see one object depends on that provider's scope.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.data.HkMyCreditScoreDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkMyCreditViewModel_Factory implements Factory<HkMyCreditViewModel> {
  private final Provider<HkMyCreditRepository> repositoryProvider;

  private final Provider<HkMyCreditScoreDataSource> scoreDataSourceProvider;

  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkMyCreditViewModel_Factory(Provider<HkMyCreditRepository> repositoryProvider,
      Provider<HkMyCreditScoreDataSource> scoreDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.scoreDataSourceProvider = scoreDataSourceProvider;
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public HkMyCreditViewModel get() {
    // A new view model is built on every call; this factory keeps no instance.
    return newInstance(repositoryProvider.get(), scoreDataSourceProvider.get(), sessionGenerationSourceProvider.get());
  }

  public static HkMyCreditViewModel_Factory create(
      Provider<HkMyCreditRepository> repositoryProvider,
      Provider<HkMyCreditScoreDataSource> scoreDataSourceProvider,
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkMyCreditViewModel_Factory(repositoryProvider, scoreDataSourceProvider, sessionGenerationSourceProvider);
  }

  /**
   * Direct construction path that skips the providers, taking values in the same order as get().
   */
  public static HkMyCreditViewModel newInstance(HkMyCreditRepository repository,
      HkMyCreditScoreDataSource scoreDataSource,
      HkSessionGenerationSource sessionGenerationSource) {
    return new HkMyCreditViewModel(repository, scoreDataSource, sessionGenerationSource);
  }
}
