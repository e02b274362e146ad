/*
 * Hilt module in the singleton component that declares no bindings of its own.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object PowerBankRentalRecordModule
