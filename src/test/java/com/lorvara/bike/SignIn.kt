package com.lorvara.bike

import org.robolectric.RuntimeEnvironment
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import com.lorvara.bike.navigation.AppNavigatorEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking

/**
 * Signs a user in as the phone and code screens do: region chosen, code sent through the app's own
 * LoginRepository, the code that the backend stand-in printed typed in. Starts the backend first.
 */
object SignIn {
    @JvmStatic
    @JvmOverloads
    fun asUser(region: AppRegion = AppRegion.HONG_KONG, phone: String = "91234567") {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        RegionRepository(app).saveRegion(region)
        val repository = EntryPointAccessors.fromApplication(app, AppNavigatorEntryPoint::class.java).loginRepository()
        repository.setRegion(region)
        repository.setPhoneNumber(phone)
        runBlocking {
            repository.sendOtp().getOrThrow()
            repository.verifyOtp(TestBackend.lastCode(region.dialCode.removePrefix("+") + phone)).getOrThrow()
        }
    }
}
