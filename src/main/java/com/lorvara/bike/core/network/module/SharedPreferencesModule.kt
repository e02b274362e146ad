/*
 * Hilt installs these providers in the singleton component, so one private preferences file and
 * one Editor taken from it are created and shared by every injection point.
 */
package com.lorvara.bike.core.network.module

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SharedPreferencesModule {

    @Provides
    @Singleton
    fun provideSharedPreferences(application: Application): SharedPreferences {
        val sharedPreferences = application.getSharedPreferences(
            "com.lorvara.sharedPrefs", MODE_PRIVATE
        )

        return sharedPreferences
    }

    /**
     * Every caller gets this same Editor, so its pending changes persist only after apply or
     * commit.
     */
    @Provides
    @Singleton
    fun provideEditor(sharedPreferences: SharedPreferences): SharedPreferences.Editor {
        val editor = sharedPreferences.edit()

        return editor
    }


}
