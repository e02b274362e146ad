/*
 * Lists seven reconcile kinds as plain constants without fields or methods.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

enum class ReconcileKind { UnlockUnknown, LockUnknown, ReopenUnknown, ReleaseUnknown, IdentityAmbiguous, BlueStatusUnreported, NeedsAssistance }
