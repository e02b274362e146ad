/*
 * Two transports, BLE and TCP; valueOf matches these uppercase names exactly.
 */
package com.lorvara.bike.core.model.ridesession

enum class Transport { BLE, TCP }
