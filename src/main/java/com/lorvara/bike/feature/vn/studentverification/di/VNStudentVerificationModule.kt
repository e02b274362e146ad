package com.lorvara.bike.feature.vn.studentverification.di

import dagger.Module

/**
 * This module declares no bindings and adds nothing to the graph yet.
 */
@Module
interface VNStudentVerificationModule
