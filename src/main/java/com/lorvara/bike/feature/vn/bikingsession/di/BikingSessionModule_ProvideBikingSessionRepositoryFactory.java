/*
 * Builds a BikingSessionRepository for Dagger from a Context, a LockManager and a
 * BikingSessionDetailMapper. get() resolves each provider and passes the results to the static
 * provideBikingSessionRepository, which delegates to the BikingSessionModule singleton and rejects
 * a null result. Every get() call asks all three providers again and holds no cached repository,
 * so whether instances are shared depends on the providers passed to create.
 */
package com.lorvara.bike.feature.vn.bikingsession.di;

import android.content.Context;

import com.lorvara.bike.core.lock.data.service.LockManager;
import com.lorvara.bike.feature.vn.bikingsession.domain.mapper.BikingSessionDetailMapper;
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BikingSessionModule_ProvideBikingSessionRepositoryFactory implements Factory<BikingSessionRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<BikingSessionDetailMapper> sessionDetailMapperProvider;

  private BikingSessionModule_ProvideBikingSessionRepositoryFactory(Provider<Context> contextProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<BikingSessionDetailMapper> sessionDetailMapperProvider) {
    this.contextProvider = contextProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.sessionDetailMapperProvider = sessionDetailMapperProvider;
  }

  @Override
  public BikingSessionRepository get() {
    // Providers are read in parameter order, so a provider that throws stops construction before
    // the module method is reached.
    return provideBikingSessionRepository(contextProvider.get(), lockManagerProvider.get(), sessionDetailMapperProvider.get());
  }

  /**
   * create only stores the providers, and nothing is resolved until get() runs.
   */
  public static BikingSessionModule_ProvideBikingSessionRepositoryFactory create(
      Provider<Context> contextProvider, Provider<LockManager> lockManagerProvider,
      Provider<BikingSessionDetailMapper> sessionDetailMapperProvider) {
    return new BikingSessionModule_ProvideBikingSessionRepositoryFactory(contextProvider, lockManagerProvider, sessionDetailMapperProvider);
  }

  public static BikingSessionRepository provideBikingSessionRepository(Context context,
      LockManager lockManager, BikingSessionDetailMapper sessionDetailMapper) {
    return Preconditions.checkNotNullFromProvides(BikingSessionModule.INSTANCE.provideBikingSessionRepository(context, lockManager, sessionDetailMapper));
  }
}
