/*
 * An internal exception that carries only a message and no cause.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

internal class HkDashboardDecodeException(message: String) : Exception(message)
