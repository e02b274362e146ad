/*
 * Distinguishes the two rental item kinds: a bike or a power bank.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

enum class RentalItemKind { Bike, PowerBank }
