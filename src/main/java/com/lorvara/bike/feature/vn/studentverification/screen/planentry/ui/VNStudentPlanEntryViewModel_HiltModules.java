/*
 * Registers VNStudentPlanEntryViewModel in Hilt's view model maps under a lazy class key.
 * BindsModule puts the view model itself into a map of ViewModel. KeyModule puts true under the
 * same key, which marks the class as a Hilt view model.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNStudentPlanEntryViewModel_HiltModules {
  private VNStudentPlanEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNStudentPlanEntryViewModel.class)
    public abstract ViewModel binds(VNStudentPlanEntryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNStudentPlanEntryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
