package com.lorvara.bike.feature.hk.userfeedback.di

import dagger.Module

/**
 * Declares no bindings of its own.
 */
@Module
interface UserFeedbackModule
