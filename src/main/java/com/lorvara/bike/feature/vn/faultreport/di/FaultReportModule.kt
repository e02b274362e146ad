/*
 * Declares a Dagger module installed into Hilt's singleton component.
 */
package com.lorvara.bike.feature.vn.faultreport.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface FaultReportModule
