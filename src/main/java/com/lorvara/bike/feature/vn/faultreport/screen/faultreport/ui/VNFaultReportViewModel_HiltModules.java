/*
 * Declares two Dagger modules keyed by VNFaultReportViewModel.class. BindsModule puts the view
 * model into a map of ViewModel values, and KeyModule records true under the same key in a map of
 * booleans. The outer class has a private constructor and only serves as a container.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNFaultReportViewModel_HiltModules {
  private VNFaultReportViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNFaultReportViewModel.class)
    public abstract ViewModel binds(VNFaultReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNFaultReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
