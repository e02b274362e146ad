/*
 * Holds two Dagger modules that share the FeedbackDetailsViewModel class key. BindsModule puts the
 * view model into a map of ViewModel values, and KeyModule puts a true flag into a map under the
 * same lazy class key.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedbackDetailsViewModel_HiltModules {
  private FeedbackDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedbackDetailsViewModel.class)
    public abstract ViewModel binds(FeedbackDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedbackDetailsViewModel.class)
    public static boolean provide() {
      // The value is constant, so this map entry only marks that the key is present.
      return true;
    }
  }
}
