/*
 * Builds LegacyHkEntryDebtSource objects for Dagger from a session-source provider. get resolves
 * the HkEntrySessionSource on each call and passes it to newInstance, so the debt source works
 * with whatever session source the graph binds.
 */
package com.lorvara.bike.hkentry;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyHkEntryDebtSource_Factory implements Factory<LegacyHkEntryDebtSource> {
  private final Provider<HkEntrySessionSource> sessionSourceProvider;

  private LegacyHkEntryDebtSource_Factory(Provider<HkEntrySessionSource> sessionSourceProvider) {
    this.sessionSourceProvider = sessionSourceProvider;
  }

  @Override
  public LegacyHkEntryDebtSource get() {
    return newInstance(sessionSourceProvider.get());
  }

  public static LegacyHkEntryDebtSource_Factory create(
      Provider<HkEntrySessionSource> sessionSourceProvider) {
    return new LegacyHkEntryDebtSource_Factory(sessionSourceProvider);
  }

  public static LegacyHkEntryDebtSource newInstance(HkEntrySessionSource sessionSource) {
    return new LegacyHkEntryDebtSource(sessionSource);
  }
}
