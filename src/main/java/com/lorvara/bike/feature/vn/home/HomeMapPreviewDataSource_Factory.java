/*
 * Creates HomeMapPreviewDataSource objects that need no dependencies. get() calls newInstance,
 * which runs the no-argument constructor each time. The factory itself is a single instance taken
 * from a lazily initialized holder.
 */
package com.lorvara.bike.feature.vn.home;

import dagger.internal.Factory;

public final class HomeMapPreviewDataSource_Factory implements Factory<HomeMapPreviewDataSource> {
  @Override
  public HomeMapPreviewDataSource get() {
    return newInstance();
  }

  public static HomeMapPreviewDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeMapPreviewDataSource newInstance() {
    return new HomeMapPreviewDataSource();
  }

  private static final class InstanceHolder {
    static final HomeMapPreviewDataSource_Factory INSTANCE = new HomeMapPreviewDataSource_Factory();
  }
}
