/*
 * Puts search results and saved history entries behind one set of bilingual name and address
 * fields plus an identity key. The adapter can then bind both kinds the same way and tell them
 * apart with `is`. Each variant reads its values from the wrapped model on every access and stores
 * no copies.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui

import com.lorvara.bike.core.model.godtaxi.GodTaxiLocationModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiSearchHistoryItem

sealed interface SearchDestinationRow {
    val identityKey: String
    val nameEN: String
    val nameZH: String
    val addressEN: String
    val addressZH: String

    /**
     * Equality, which the adapter uses in its content diff, is decided by the wrapped location
     * model.
     */
    data class Result(val location: GodTaxiLocationModel) : SearchDestinationRow {
        override val identityKey: String get() = location.identityKey
        override val nameEN: String get() = location.nameEN
        override val nameZH: String get() = location.nameZH
        override val addressEN: String get() = location.addressEN
        override val addressZH: String get() = location.addressZH
    }

    /**
     * The adapter gives this variant a remove button that passes the whole row back.
     */
    data class History(val item: GodTaxiSearchHistoryItem) : SearchDestinationRow {
        override val identityKey: String get() = item.identityKey
        override val nameEN: String get() = item.nameEN
        override val nameZH: String get() = item.nameZH
        override val addressEN: String get() = item.addressEN
        override val addressZH: String get() = item.addressZH
    }
}
