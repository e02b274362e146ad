package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data

import android.content.Context
import com.lorvara.bike.core.model.godtaxi.GodTaxiLocationModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiSearchHistoryItem
import com.lorvara.bike.core.utils.SharedPrefsUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Feature-scoped search-history store for GoOS Taxi, backed by [SharedPrefsUtils] JSON
 * serialisation.
 *
 * Storage: `com.lorvara.sharePrefs.godtaxi.searchHistory`
 * Cap: [MAX_ENTRIES]
 * Dedupe key: [GodTaxiSearchHistoryItem.identityKey].
 */
@Singleton
class GodTaxiSearchHistoryStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    companion object {
        private const val TAG = "GodTaxiSearchHistoryStore"
        const val MAX_ENTRIES = 10
    }

    /**
     * A null stored list and any read exception, such as unreadable stored JSON, both yield an
     * empty history.
     */
    fun read(): List<GodTaxiSearchHistoryItem> = try {
        SharedPrefsUtils.getList(
            context,
            "com.lorvara.sharePrefs.godtaxi.searchHistory",
            GodTaxiSearchHistoryItem::class.java,
        ) ?: emptyList()
    } catch (e: Exception) {
        Timber.tag(TAG).e(e, "read failed")
        emptyList()
    }

    /**
     * Prepends the picked [location] to the front of the history, dedupes on the item's
     * identity key, and caps to [MAX_ENTRIES]. Locations without a url are not recorded.
     *
     * The stored [GodTaxiSearchHistoryItem.query] is resolved from the picked [location]'s
     * localized name fields (see [replayQuery]); only when every name field is blank does
     * the entry keep the raw typed [query].
     */
    fun record(location: GodTaxiLocationModel, query: String): List<GodTaxiSearchHistoryItem> {
        val url = location.url
        // Without a url nothing is written. The caller just gets the current history back.
        if (url.isNullOrBlank()) return read()
        val item = GodTaxiSearchHistoryItem.from(location, query = location.replayQuery(query))
        // For example, with 10 entries A..J, picking B gives B, A, C..J. Picking a new K gives K,
        // A..I, and J is dropped.
        val merged = (listOf(item) + read().filterNot { it.identityKey == item.identityKey })
            .take(MAX_ENTRIES)
        write(merged)
        return merged
    }

    fun remove(item: GodTaxiSearchHistoryItem): List<GodTaxiSearchHistoryItem> {
        val merged = read().filterNot { it.identityKey == item.identityKey }
        write(merged)
        return merged
    }

    /**
     * Resolves the recent-search `query` to store for this [GodTaxiLocationModel].
     *
     * Preferred field by script of the typed [query]:
     *  - any CJK unified ideograph (U+4E00..U+9FFF) → [GodTaxiLocationModel.nameZH]
     *  - otherwise → [GodTaxiLocationModel.nameEN]
     *
     * Then, if the preferred field is blank → [GodTaxiLocationModel.nameZH] → [GodTaxiLocationModel.nameEN].
     * Only when all of these are blank does it return the raw typed [query].
     */
    private fun GodTaxiLocationModel.replayQuery(query: String): String {
        val byScript = if (query.any { it >= '\u4e00' && it < '\ua000' }) nameZH else nameEN
        return byScript
            ?.takeIf { it.isNotBlank() }
            ?: nameZH?.takeIf { it.isNotBlank() }
            ?: nameEN?.takeIf { it.isNotBlank() }
            ?: query
    }

    private fun write(items: List<GodTaxiSearchHistoryItem>) {
        // A failed write is only logged. record and remove still return the new list, so the
        // returned list and the stored one can differ.
        try {
            SharedPrefsUtils.putList(context, "com.lorvara.sharePrefs.godtaxi.searchHistory", items)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "write failed")
        }
    }
}
