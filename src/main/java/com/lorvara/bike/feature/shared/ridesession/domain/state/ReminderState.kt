/*
 * Holds an immutable reminder snapshot; data class equality compares shownAt and acknowledged
 * together.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

data class ReminderState(val shownAt: Long, val acknowledged: Boolean)
