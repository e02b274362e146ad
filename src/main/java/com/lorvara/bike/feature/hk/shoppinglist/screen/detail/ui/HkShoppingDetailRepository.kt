package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui

import com.lorvara.bike.core.model.mart.ShoppingOrderModel
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource

import javax.inject.Inject

/**
 * Validates the order snapshot handed to the HK Shopping Detail screen against
 * the current session generation from [HkSessionGenerationSource].
 */
open class HkShoppingDetailRepository
    @Inject
    constructor(
        private val sessionGenerationSource: HkSessionGenerationSource,
    ) {
        /**
         * Validates the order snapshot against [intentSessionGeneration] and the
         * current session generation. A null [intentSessionGeneration] skips the
         * session check. Returns the snapshot when it is present, has a non-blank
         * `rowKey`, and was issued in the current session; otherwise a [Result.failure].
         */
        open fun validateSnapshot(
            order: ShoppingOrderModel?,
            intentSessionGeneration: Long?,
        ): Result<ShoppingOrderModel> {
            // The session check runs first, so a stale generation reports StaleSession even when
            // order is null.
            val current = sessionGenerationSource.currentGeneration()
            // With intent generation 3 and current generation 4, this returns StaleSession. A null
            // intent generation always passes this check.
            if (intentSessionGeneration != null && intentSessionGeneration != current) {
                return Result.failure(StaleSession)
            }
            if (order == null || order.rowKey.isNullOrBlank()) {
                return Result.failure(InvalidSnapshot)
            }
            return Result.success(order)
        }

        /** The snapshot was issued in a different session generation. */
        object StaleSession : Exception()

        /** The snapshot was absent or malformed (no `rowKey`). */
        object InvalidSnapshot : Exception()
    }
