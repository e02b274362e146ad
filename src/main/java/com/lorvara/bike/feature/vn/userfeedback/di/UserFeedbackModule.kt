package com.lorvara.bike.feature.vn.userfeedback.di

import dagger.Module

/**
 * Declares no bindings; the feedback classes are built through their injected constructors.
 */
@Module(includes = [])
interface UserFeedbackModule
