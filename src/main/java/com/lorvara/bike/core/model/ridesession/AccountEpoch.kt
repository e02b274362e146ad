/*
 * Gives a Long its own type, unboxed wherever the compiler allows.
 */
package com.lorvara.bike.core.model.ridesession

@JvmInline
value class AccountEpoch(val value: Long)
