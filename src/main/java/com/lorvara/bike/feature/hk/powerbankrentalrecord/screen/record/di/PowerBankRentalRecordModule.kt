package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.di

import dagger.Module

@Module
object PowerBankRentalRecordModule
