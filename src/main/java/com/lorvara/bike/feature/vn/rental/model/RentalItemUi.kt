/*
 * Immutable value describing one rental of either RentalType; fields one kind lacks keep their
 * null default, and durationSeconds defaults to zero.
 */
package com.lorvara.bike.feature.vn.rental.model

data class RentalItemUi(
    val id: String,
    val type: RentalType,
    val displayName: String,
    val rawIdentifier: String,
    val statusText: String,
    val startTime: Long,
    val isActive: Boolean,
    val model: String? = null,
    val transportProtocol: String? = null,
    val title: String? = null,
    val durationSeconds: Long = 0,
    val power: Int? = null
)
