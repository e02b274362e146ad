/*
 * Long wrapped in an inline value class, a type distinct from Long.
 */
package com.lorvara.bike.core.model.ridesession

@JvmInline value class CredentialRevision(val value: Long)
