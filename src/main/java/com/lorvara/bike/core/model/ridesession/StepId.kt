/*
 * Wraps a String as a separate step id type, without validation.
 */
package com.lorvara.bike.core.model.ridesession

@JvmInline value class StepId(val value: String)
