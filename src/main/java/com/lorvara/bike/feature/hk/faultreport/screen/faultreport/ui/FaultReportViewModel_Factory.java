/*
 * Creates FaultReportViewModel instances for Dagger. get() pulls a FaultReportRepository from the
 * provider and passes it to newInstance. That method holds the plain constructor call, so code
 * that already has a repository can build the view model without a provider.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FaultReportViewModel_Factory implements Factory<FaultReportViewModel> {
  private final Provider<FaultReportRepository> repositoryProvider;

  private FaultReportViewModel_Factory(Provider<FaultReportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FaultReportViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FaultReportViewModel_Factory create(
      Provider<FaultReportRepository> repositoryProvider) {
    return new FaultReportViewModel_Factory(repositoryProvider);
  }

  public static FaultReportViewModel newInstance(FaultReportRepository repository) {
    return new FaultReportViewModel(repository);
  }
}
