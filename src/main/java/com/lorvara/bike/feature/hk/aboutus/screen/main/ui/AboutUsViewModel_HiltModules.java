/*
 * Groups two Dagger modules keyed by AboutUsViewModel's class. One binds the view model into a map
 * of ViewModel values. The other contributes true into a map of booleans under the same key. The
 * private constructor stops the outer class from being instantiated.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AboutUsViewModel_HiltModules {
  private AboutUsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract binds method carries no body; it only maps AboutUsViewModel to the ViewModel map
     * entry for this class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AboutUsViewModel.class)
    public abstract ViewModel binds(AboutUsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AboutUsViewModel.class)
    public static boolean provide() {
      // The value is constant; the meaningful part is that this class key appears in the boolean
      // map.
      return true;
    }
  }
}
