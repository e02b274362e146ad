/*
 * Declares six reopen phases; ordinal follows declaration order, from Confirm up to TcpRequested.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

enum class ReopenPhase { Confirm, StatusQuery, Preparing, CommandSent, ActivationPending, TcpRequested }
