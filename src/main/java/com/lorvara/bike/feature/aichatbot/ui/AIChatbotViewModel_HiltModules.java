/*
 * Registers AIChatbotViewModel with Hilt's view model support through two modules that share one
 * lazy class key.
 */
package com.lorvara.bike.feature.aichatbot.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = AIChatbotViewModel.class
)
public final class AIChatbotViewModel_HiltModules {
  private AIChatbotViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts AIChatbotViewModel into the map of ViewModel bindings under its class key, from which
     * Hilt's view model factory can build it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AIChatbotViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AIChatbotViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value carries no data; the entry only marks the class key as present in the key
     * set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AIChatbotViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
