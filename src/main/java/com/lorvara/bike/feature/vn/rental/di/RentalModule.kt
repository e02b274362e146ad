/*
 * Tells Hilt how to build app-wide singletons: one VnRentalCoordinator, wired from the application
 * context, the ride list, the power bank manager and a shared CoroutineScope. That scope is the
 * unqualified binding from provideApplicationScope, so Hilt builds it first and hands the same
 * instance to every injection point.
 */
package com.lorvara.bike.feature.vn.rental.di

import android.content.Context
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.powerbank.domain.manager.PowerBankRentalManager
import com.lorvara.bike.feature.vn.rental.screen.rental.data.VnRentalCoordinator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object RentalModule {

    @Provides
    @Singleton
    fun provideVnRentalCoordinator(
        @ApplicationContext context: Context,
        rideList: RideList,
        powerBankRentalManager: PowerBankRentalManager,
        appScope: CoroutineScope
    ): VnRentalCoordinator {
        return VnRentalCoordinator(
            context = context,
            rideList = rideList,
            powerBankRentalManager = powerBankRentalManager,
            appScope = appScope
        )
    }

    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope {
        // SupervisorJob keeps one failed child coroutine from cancelling the scope or its
        // siblings, and Dispatchers.Default runs that work off the main thread.
        return CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
