/*
 * Dagger factory that builds SharedScanResultRouter from three providers: the shared ride runtime
 * owner, the HK admin scan coordinator and a coroutine scope. create only stores the providers.
 * Each get pulls one value from every provider and passes them to newInstance, which calls the
 * router's constructor directly.
 */
package com.lorvara.bike.ridesession;

import com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui.HkAdminScanCoordinator;
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SharedScanResultRouter_Factory implements Factory<SharedScanResultRouter> {
  private final Provider<SharedRideRuntimeOwner> ownerProvider;

  private final Provider<HkAdminScanCoordinator> adminScanProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private SharedScanResultRouter_Factory(Provider<SharedRideRuntimeOwner> ownerProvider,
      Provider<HkAdminScanCoordinator> adminScanProvider, Provider<CoroutineScope> scopeProvider) {
    this.ownerProvider = ownerProvider;
    this.adminScanProvider = adminScanProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SharedScanResultRouter get() {
    // All three providers are asked again on every call, so a new router is built each time.
    // Whether the owner, coordinator or scope are shared between routers depends on how those
    // providers are scoped.
    return newInstance(ownerProvider.get(), adminScanProvider.get(), scopeProvider.get());
  }

  public static SharedScanResultRouter_Factory create(Provider<SharedRideRuntimeOwner> ownerProvider,
      Provider<HkAdminScanCoordinator> adminScanProvider, Provider<CoroutineScope> scopeProvider) {
    return new SharedScanResultRouter_Factory(ownerProvider, adminScanProvider, scopeProvider);
  }

  // Static, so a caller that already holds the three arguments can build a router without a
  // factory instance.
  public static SharedScanResultRouter newInstance(SharedRideRuntimeOwner owner,
      HkAdminScanCoordinator adminScanCoordinator, CoroutineScope scope) {
    return new SharedScanResultRouter(owner, adminScanCoordinator, scope);
  }
}
