/*
 * Pairs one batch of ride records with flags for emptiness and for whether further pages exist.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model

data class BikingRecordsPage(
    val records: List<BikingRecordUi>,
    val isEmpty: Boolean,
    val hasMore: Boolean
) {
    companion object {
        /**
         * No records at all, so isEmpty is true and hasMore is false.
         */
        fun empty(): BikingRecordsPage {
            return BikingRecordsPage(
                records = emptyList(),
                isEmpty = true,
                hasMore = false
            )
        }

        /**
         * Also zero records, but isEmpty is false, which marks an ended list apart from an empty
         * one.
         */
        fun noMore(): BikingRecordsPage {
            return BikingRecordsPage(
                records = emptyList(),
                isEmpty = false,
                hasMore = false
            )
        }
    }
}
