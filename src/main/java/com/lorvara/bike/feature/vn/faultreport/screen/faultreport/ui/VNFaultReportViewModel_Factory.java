/*
 * Supplies VNFaultReportViewModel instances by asking its provider for a VNFaultReportRepository
 * on every get() and passing it to the view model's constructor through newInstance. It is the
 * last link of the chain from LocoApi to remote data source, then to repository, then to view
 * model.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VNFaultReportViewModel_Factory implements Factory<VNFaultReportViewModel> {
  private final Provider<VNFaultReportRepository> repositoryProvider;

  private VNFaultReportViewModel_Factory(Provider<VNFaultReportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VNFaultReportViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VNFaultReportViewModel_Factory create(
      Provider<VNFaultReportRepository> repositoryProvider) {
    return new VNFaultReportViewModel_Factory(repositoryProvider);
  }

  public static VNFaultReportViewModel newInstance(VNFaultReportRepository repository) {
    return new VNFaultReportViewModel(repository);
  }
}
