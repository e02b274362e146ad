package com.lorvara.bike.feature.map.di

import dagger.Module

@Module
object MapModule
