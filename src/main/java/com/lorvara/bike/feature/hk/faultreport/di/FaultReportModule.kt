package com.lorvara.bike.feature.hk.faultreport.di

import dagger.Module

/**
 * Declares no bindings; repository and data source are injected through constructors.
 */
@Module
interface FaultReportModule
