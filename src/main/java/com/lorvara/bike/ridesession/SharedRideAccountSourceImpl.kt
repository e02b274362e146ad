package com.lorvara.bike.ridesession

import android.content.Context

import com.lorvara.bike.core.model.ridesession.AccountNamespace
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.feature.shared.ridesession.domain.identity.SharedPseudonym
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedAccountUserIdSource

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Supplies the signed-in user id from `UserUtils`. Both [currentUserId] and
 * [accountNamespace] derive from the same value.
 *
 * `currentUserId()` returns `0` when signed out or when the id is not numeric.
 */
@Singleton
class SharedRideAccountSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : SharedAccountUserIdSource {

    /**
     * A blank id and "0" both count as signed out, so both public methods agree on that state.
     */
    private fun signedInUserId(): String? =
        UserUtils.getInstance(context).getUserId().takeIf { !it.isBlank() && it != "0" }

    /**
     * A non-numeric or out-of-range id also gives 0 here, while accountNamespace still returns a
     * namespace for it.
     */
    override fun currentUserId(): Int = signedInUserId()?.toIntOrNull() ?: 0

    /** The signed-in user's namespace, or `null` when signed out. */
    fun accountNamespace(): AccountNamespace? =
        signedInUserId()?.let { AccountNamespace(SharedPseudonym.of(it)) }
}
