/*
 * Keeps this Long apart from other Long values at compile time.
 */
package com.lorvara.bike.core.model.ridesession

@JvmInline value class ConnectionGeneration(val value: Long)
