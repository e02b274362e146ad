/*
 * Two stream names: one for rides, one for power banks.
 */
package com.lorvara.bike.core.model.ridesession

enum class StreamId { Ride, PowerBank }
