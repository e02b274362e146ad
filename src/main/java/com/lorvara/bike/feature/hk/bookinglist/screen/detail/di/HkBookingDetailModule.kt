/*
 * Registers a Hilt binding in the app-wide singleton component, so that any request for
 * HkBookingDetailStatusLabels receives HkBookingDetailStatusLabelSource.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.di

import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.HkBookingDetailStatusLabelSource
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.HkBookingDetailStatusLabels

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class HkBookingDetailModule {

    @Binds
    abstract fun bindStatusLabels(
        source: HkBookingDetailStatusLabelSource,
    ): HkBookingDetailStatusLabels
}
