/*
 * Adds VNStudentRecordViewModel to Hilt's view model maps under a lazy class key. BindsModule
 * binds the view model into the ViewModel map. KeyModule stores true under the same key, which
 * flags the class as a Hilt view model.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNStudentRecordViewModel_HiltModules {
  private VNStudentRecordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNStudentRecordViewModel.class)
    public abstract ViewModel binds(VNStudentRecordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNStudentRecordViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
