/*
 * Registers StudentRecordViewModel in Dagger map multibindings under a lazy class key. BindsModule
 * contributes the view model itself to a ViewModel map. KeyModule contributes true to a boolean
 * map under the same key, which marks the class as having an entry.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StudentRecordViewModel_HiltModules {
  private StudentRecordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StudentRecordViewModel.class)
    public abstract ViewModel binds(StudentRecordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StudentRecordViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
