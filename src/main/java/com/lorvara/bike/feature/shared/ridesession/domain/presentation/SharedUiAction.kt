/*
 * Carries one UI action: its id, kind, target and untyped payload.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

data class SharedUiAction(
    val id: String,
    val kind: UiActionKind,
    val target: String,
    val payload: Any?,
)
