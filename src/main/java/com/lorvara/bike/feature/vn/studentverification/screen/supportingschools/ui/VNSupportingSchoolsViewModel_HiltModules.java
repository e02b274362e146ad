/*
 * Registers VNSupportingSchoolsViewModel with Hilt's view model maps under a lazy class key.
 * BindsModule places the view model itself into the ViewModel map. KeyModule places true under
 * that same key, which marks the class as a Hilt view model.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNSupportingSchoolsViewModel_HiltModules {
  private VNSupportingSchoolsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNSupportingSchoolsViewModel.class)
    public abstract ViewModel binds(VNSupportingSchoolsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNSupportingSchoolsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
