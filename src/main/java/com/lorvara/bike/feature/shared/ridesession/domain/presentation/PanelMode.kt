/*
 * Enumerates panel layouts: none, a single bike, a single PB, or several items.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

enum class PanelMode {
    NONE,
    SINGLE_BIKE,
    SINGLE_PB,
    MULTI,
}
