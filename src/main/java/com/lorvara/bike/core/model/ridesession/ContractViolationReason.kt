/*
 * Six fixed reasons; each ordinal and name follows this declaration order.
 */
package com.lorvara.bike.core.model.ridesession

enum class ContractViolationReason { UnknownMethod, MissingField, UnknownCmd, EnvelopeMismatch, EndpointUnavailable, TargetMissing }
