/*
 * Wraps a String in a distinct type, so bare strings are rejected.
 */
package com.lorvara.bike.core.model.ridesession

@JvmInline
value class AccountNamespace(val value: String)
