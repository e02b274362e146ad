/*
 * Only UNLOCK and LOCK, so valueOf accepts just these uppercase names.
 */
package com.lorvara.bike.core.model.ridesession

enum class TcpAction { UNLOCK, LOCK }
