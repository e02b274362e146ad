/*
 * Builds ScanEntryViewModel instances for Dagger from three providers: the API client, the power
 * bank repository and an application Context. create stores the providers. Each get call asks
 * every provider for a value and passes the results to newInstance, so reuse or scoping depends on
 * what each provider does.
 */
package com.lorvara.bike.feature.scan.ui;

import android.content.Context;

import com.lorvara.bike.core.network.LocoApi;
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ScanEntryViewModel_Factory implements Factory<ScanEntryViewModel> {
  private final Provider<LocoApi> locoApiProvider;

  private final Provider<VnPowerBankRepository> powerBankRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private ScanEntryViewModel_Factory(Provider<LocoApi> locoApiProvider,
      Provider<VnPowerBankRepository> powerBankRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.locoApiProvider = locoApiProvider;
    this.powerBankRepositoryProvider = powerBankRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ScanEntryViewModel get() {
    // Provider values are passed in the constructor's parameter order: API, then repository, then
    // context.
    return newInstance(locoApiProvider.get(), powerBankRepositoryProvider.get(), appContextProvider.get());
  }

  public static ScanEntryViewModel_Factory create(Provider<LocoApi> locoApiProvider,
      Provider<VnPowerBankRepository> powerBankRepositoryProvider,
      Provider<Context> appContextProvider) {
    return new ScanEntryViewModel_Factory(locoApiProvider, powerBankRepositoryProvider, appContextProvider);
  }

  // Constructs the view model directly from ready values, with no providers involved.
  public static ScanEntryViewModel newInstance(LocoApi locoApi,
      VnPowerBankRepository powerBankRepository, Context appContext) {
    return new ScanEntryViewModel(locoApi, powerBankRepository, appContext);
  }
}
