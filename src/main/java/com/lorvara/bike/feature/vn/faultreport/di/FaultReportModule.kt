package com.lorvara.bike.feature.vn.faultreport.di

import dagger.Module

/**
 * An interface module with no members, so it contributes no bindings.
 */
@Module
interface FaultReportModule
