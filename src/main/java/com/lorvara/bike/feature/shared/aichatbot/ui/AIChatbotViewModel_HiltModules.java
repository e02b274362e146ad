/*
 * Registers AIChatbotViewModel in Hilt's view model maps. BindsModule puts the view model into the
 * ViewModel map under its class key. KeyModule puts the value true under the same key, which
 * places the class in Hilt's set of injectable view models.
 */
package com.lorvara.bike.feature.shared.aichatbot.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AIChatbotViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two nested modules.
   */
  private AIChatbotViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AIChatbotViewModel.class)
    public abstract ViewModel binds(AIChatbotViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AIChatbotViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
