/*
 * Declares an empty Hilt module, installed in the singleton component, that includes no other
 * modules.
 */
package com.lorvara.bike.feature.vn.userfeedback.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module(includes = [])
@InstallIn(SingletonComponent::class)
interface UserFeedbackModule
