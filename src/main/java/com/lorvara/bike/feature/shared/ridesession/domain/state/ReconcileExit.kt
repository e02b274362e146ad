/*
 * Enumerates three reconcile exits as plain constants without fields or methods.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

enum class ReconcileExit { Requery, RetryReport, ContactSupport }
