/*
 * Sorts incoming items against the current map by key into added, updated, unchanged and removed
 * lists, and only reads its inputs.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base

object MarkerDiff {
    fun <T> calculate(
        current: Map<String, T>,
        incoming: List<T>,
        keyOf: (T) -> String,
        areContentsTheSame: (T, T) -> Boolean,
    ): MarkerDiffResult<T> {
        val added = mutableListOf<T>()
        val updated = mutableListOf<T>()
        val unchangedKeys = mutableListOf<String>()
        val incomingKeys = mutableSetOf<String>()

        for (item in incoming) {
            val key = keyOf(item)
            // Later items with an already seen key are ignored, so the first one wins.
            if (!incomingKeys.add(key)) continue

            val existing = current[key]
            when {
                existing == null -> added += item
                areContentsTheSame(existing, item) -> unchangedKeys += key
                else -> updated += item
            }
        }

        // Example: current keys A and B with incoming A and C give removed [B] and added [C].
        val removedKeys = current.keys.filter { key -> key !in incomingKeys }

        return MarkerDiffResult(
            added = added,
            updated = updated,
            unchangedKeys = unchangedKeys,
            removedKeys = removedKeys,
        )
    }
}
