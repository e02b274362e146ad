/*
 * Declares an empty Hilt module installed in the singleton component, so it provides no bindings.
 */
package com.lorvara.bike.feature.vn.studentverification.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface VNStudentVerificationModule
