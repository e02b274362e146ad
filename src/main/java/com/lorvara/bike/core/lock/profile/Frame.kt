/*
 * Gives raw frame bytes their own type, and the inline class usually adds no runtime wrapper.
 */
package com.lorvara.bike.core.lock.profile

@JvmInline
value class Frame(val bytes: ByteArray)
