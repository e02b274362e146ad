package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.base

object MarkerKeyAllocator {
    fun <T> allocate(
        items: List<T>,
        baseKeyOf: (T) -> String,
    ): List<Pair<String, T>> {
        val usageCountByBaseKey = mutableMapOf<String, Int>()

        return items.map { item ->
            val baseKey = baseKeyOf(item)
            // Base keys a, b, a give the keys "a", "b", "a#2", and the first occurrence keeps the
            // bare base key.
            val occurrence = usageCountByBaseKey.getOrElse(baseKey) { 0 } + 1
            usageCountByBaseKey[baseKey] = occurrence
            // Repeated base keys get a "#n" suffix so every item has a unique key.
            val key = if (occurrence == 1) baseKey else "$baseKey#$occurrence"
            key to item
        }
    }
}
