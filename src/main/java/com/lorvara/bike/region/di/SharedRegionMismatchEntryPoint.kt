/*
 * Lets code outside injected classes fetch the region-mismatch checker from the singleton Hilt
 * graph.
 */
package com.lorvara.bike.region.di

import com.lorvara.bike.feature.shared.login.region.SharedRegionMismatchChecker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SharedRegionMismatchEntryPoint {
    fun checker(): SharedRegionMismatchChecker
}
