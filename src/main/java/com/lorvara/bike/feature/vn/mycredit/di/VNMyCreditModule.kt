package com.lorvara.bike.feature.vn.mycredit.di

import dagger.Module

@Module
interface VNMyCreditModule
