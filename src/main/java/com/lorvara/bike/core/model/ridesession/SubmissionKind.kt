/*
 * Three submission kinds: ride start, power bank borrow, or IoT lock.
 */
package com.lorvara.bike.core.model.ridesession

enum class SubmissionKind { StartRide, PowerBankBorrow, IotLock }
