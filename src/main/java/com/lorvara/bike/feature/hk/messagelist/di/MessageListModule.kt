package com.lorvara.bike.feature.hk.messagelist.di

import dagger.Module

@Module
interface MessageListModule
