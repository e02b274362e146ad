/*
 * Builds HkShoppingDetailRepository instances for the dependency graph, pulling a session
 * generation source from its provider on each get call. create only stores the provider, while
 * newInstance is the plain constructor call for a caller that already holds the dependency.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui;

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HkShoppingDetailRepository_Factory implements Factory<HkShoppingDetailRepository> {
  private final Provider<HkSessionGenerationSource> sessionGenerationSourceProvider;

  private HkShoppingDetailRepository_Factory(
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    this.sessionGenerationSourceProvider = sessionGenerationSourceProvider;
  }

  @Override
  public HkShoppingDetailRepository get() {
    // get keeps no instance of its own, so every call constructs a new repository.
    return newInstance(sessionGenerationSourceProvider.get());
  }

  public static HkShoppingDetailRepository_Factory create(
      Provider<HkSessionGenerationSource> sessionGenerationSourceProvider) {
    return new HkShoppingDetailRepository_Factory(sessionGenerationSourceProvider);
  }

  public static HkShoppingDetailRepository newInstance(
      HkSessionGenerationSource sessionGenerationSource) {
    return new HkShoppingDetailRepository(sessionGenerationSource);
  }
}
