package com.lorvara.bike

import com.lorvara.bike.navigation.AppNavigatorEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** Saves the init config (trade info, allowed features) as the code screen does right after sign-in. */
object InitConfig {
    @JvmStatic
    fun fetch() {
        val entry = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppNavigatorEntryPoint::class.java)
        runBlocking { entry.loginRepository().fetchAndSaveInitConfig().getOrThrow() }
    }
}
