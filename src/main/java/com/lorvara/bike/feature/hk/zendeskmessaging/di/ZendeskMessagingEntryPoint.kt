package com.lorvara.bike.feature.hk.zendeskmessaging.di

import com.lorvara.bike.feature.hk.zendeskmessaging.data.ZendeskMessagingRemoteDataSource
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Exposes [ZendeskMessagingRemoteDataSource] to code that is not injected by Hilt. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ZendeskMessagingEntryPoint {
    fun remoteDataSource(): ZendeskMessagingRemoteDataSource
}
