/*
 * Registers FaultReportViewModel in Hilt's view-model maps under a lazy class key. BindsModule
 * binds the concrete class into the map of ViewModel. KeyModule puts the value true under the same
 * key in a map of Boolean.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FaultReportViewModel_HiltModules {
  /**
   * Only the nested modules are used, so the outer class is never instantiated.
   */
  private FaultReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FaultReportViewModel.class)
    public abstract ViewModel binds(FaultReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FaultReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
