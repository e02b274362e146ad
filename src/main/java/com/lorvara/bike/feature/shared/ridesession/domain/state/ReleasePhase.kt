/*
 * Names three release phases; declaration order fixes each constant's ordinal and compareTo
 * result.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

enum class ReleasePhase { Confirm, Submitting, WaitingRideState }
