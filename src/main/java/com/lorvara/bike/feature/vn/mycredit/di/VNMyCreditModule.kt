/*
 * Declares an empty Hilt module in the singleton component, adding no bindings.
 */
package com.lorvara.bike.feature.vn.mycredit.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface VNMyCreditModule
