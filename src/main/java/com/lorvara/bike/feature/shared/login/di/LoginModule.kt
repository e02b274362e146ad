package com.lorvara.bike.feature.shared.login.di

import dagger.Module

/**
 * Declares no bindings or provides methods.
 */
@Module
object LoginModule
