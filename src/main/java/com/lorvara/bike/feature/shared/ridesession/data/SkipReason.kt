/*
 * Three fixed skip reasons as plain enum constants, carrying no data.
 */
package com.lorvara.bike.feature.shared.ridesession.data

enum class SkipReason { NoDeviceRef, NoOrderNo, UnsupportedKind }
