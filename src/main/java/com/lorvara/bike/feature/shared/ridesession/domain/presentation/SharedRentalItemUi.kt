/*
 * Immutable row model for one rented bike or power bank in the shared rental panel. The notifier
 * reads its kind, id, title, startedAt, statusKey, durationSeconds and bikeModel.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction

data class SharedRentalItemUi(
    val id: String,
    val kind: RentalItemKind,
    val title: String,
    val startedAt: Long?,
    val isSelected: Boolean,
    val statusKey: String?,
    val bikeImageKey: String? = null,
    val durationSeconds: Long = 0L,
    val startLocation: String? = null,
    val power: Int? = null,
    val bikeModel: String? = null,
    val extraActions: List<ExtraRideAction> = emptyList(),
    val extraActionsEnabled: Boolean = false,
)
