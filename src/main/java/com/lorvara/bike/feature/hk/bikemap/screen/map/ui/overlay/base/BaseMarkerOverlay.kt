/*
 * Keeps Google Map markers in step with a list of items by diffing each new list against what is
 * already drawn. update stores the list and renders it, addToMap turns rendering on and replays
 * the stored list, and removeFromMap turns it off and removes every marker. Each render gives
 * every item a unique key via MarkerKeyAllocator, compares the keyed entries with MarkerDiff, then
 * removes, re-creates and adds markers. The three index maps describe the same entries and must
 * change together, which addMarker and removeMarker do.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import timber.log.Timber

abstract class BaseMarkerOverlay<T : Any>(
    protected val googleMap: GoogleMap,
) : MapOverlay<T> {

    protected abstract val tag: String

    protected abstract fun baseKeyOf(item: T): String

    protected abstract fun buildMarkerOptions(item: T): MarkerOptions?

    protected open fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    protected open fun onMarkerAdded(key: String, marker: Marker, item: T) = Unit

    protected open fun onMarkerRemoved(key: String, item: T) = Unit

    private var attached = false
    private val markersByKey = LinkedHashMap<String, Marker>()
    /**
     * Stores the allocated key with the item, in the same pair shape MarkerKeyAllocator returns,
     * so MarkerDiff can compare current and incoming entries directly.
     */
    private val entriesByKey = LinkedHashMap<String, Pair<String, T>>()
    private val keysByMarker = HashMap<Marker, String>()
    private var latestData: List<T> = emptyList()

    override fun addToMap() {
        if (attached) return
        attached = true
        render(latestData)
    }

    override fun removeFromMap() {
        attached = false
        clearMarkers()
    }

    override fun update(items: List<T>) {
        latestData = items
        render(items)
    }

    fun clearMarkers() {
        // Copies the keys first because removeMarker removes from entriesByKey while this loop
        // runs.
        for (entryKey in entriesByKey.keys.toList()) {
            removeMarker(entryKey)
        }
        markersByKey.clear()
        entriesByKey.clear()
        keysByMarker.clear()
    }

    fun getDetail(marker: Marker): T? {
        val key = keysByMarker[marker] ?: return null
        return entriesByKey[key]?.second
    }

    fun containsMarker(marker: Marker): Boolean = keysByMarker.containsKey(marker)

    /**
     * Rebuilds every marker from the stored list, not only the changed ones, and does nothing
     * while detached.
     */
    protected fun invalidateAll() {
        clearMarkers()
        render(latestData)
    }

    private fun render(data: List<T>) {
        // While detached, data is only kept in latestData; addToMap draws it later.
        if (!attached) return

        // Example: three items with base keys A, A, B get the keys A, A#2 and B.
        val allocated = MarkerKeyAllocator.allocate(data, ::baseKeyOf)
        val diff = MarkerDiff.calculate(
            current = entriesByKey,
            incoming = allocated,
            keyOf = { it.first },
            areContentsTheSame = { old, new -> areContentsTheSame(old.second, new.second) },
        )

        for (removedKey in diff.removedKeys) {
            removeMarker(removedKey)
        }

        // Changed entries are re-created rather than modified in place.
        for ((key, item) in diff.updated) {
            removeMarker(key)
            addMarker(key to item)
        }

        for ((key, item) in diff.added) {
            addMarker(key to item)
        }

        Timber.d(
            "%s: render added=%d updated=%d unchanged=%d removed=%d total=%d",
            tag,
            diff.added.size,
            diff.updated.size,
            diff.unchangedKeys.size,
            diff.removedKeys.size,
            markersByKey.size,
        )
    }

    private fun addMarker(entry: Pair<String, T>) {
        val (key, item) = entry

        // A null result skips the item without recording it, so the next render finds no entry for
        // its key and tries to add it again.
        val markerOptions = buildMarkerOptions(item) ?: return
        // A failed add is logged and left untracked, with the same retry effect as null options.
        val marker = runCatching { googleMap.addMarker(markerOptions) }
            .onFailure { throwable -> Timber.w(throwable, "%s: addMarker failed", tag) }
            .getOrNull() ?: return

        markersByKey[key] = marker
        entriesByKey[key] = entry
        keysByMarker[marker] = key
        onMarkerAdded(key, marker, item)
    }

    private fun removeMarker(key: String) {
        // onMarkerRemoved runs only if an entry existed, so removing an unknown key has no effect.
        val removedEntry = entriesByKey.remove(key)
        val marker = markersByKey.remove(key)
        if (marker != null) {
            keysByMarker.remove(marker)
            // A failure here is ignored because the indexes are already cleared.
            runCatching { marker.remove() }
        }
        removedEntry?.let { onMarkerRemoved(key, it.second) }
    }
}
