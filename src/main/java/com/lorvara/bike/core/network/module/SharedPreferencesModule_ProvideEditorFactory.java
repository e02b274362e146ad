/*
 * Supplies a SharedPreferences.Editor for Dagger. On each get() it fetches SharedPreferences from
 * the stored provider and hands them to the module's provideEditor through
 * SharedPreferencesModule.INSTANCE.
 */
package com.lorvara.bike.core.network.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPreferencesModule_ProvideEditorFactory implements Factory<SharedPreferences.Editor> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedPreferencesModule_ProvideEditorFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    return provideEditor(sharedPreferencesProvider.get());
  }

  public static SharedPreferencesModule_ProvideEditorFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPreferencesModule_ProvideEditorFactory(sharedPreferencesProvider);
  }

  public static SharedPreferences.Editor provideEditor(SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of get() and provideEditor never receive a null editor.
    return Preconditions.checkNotNullFromProvides(SharedPreferencesModule.INSTANCE.provideEditor(sharedPreferences));
  }
}
