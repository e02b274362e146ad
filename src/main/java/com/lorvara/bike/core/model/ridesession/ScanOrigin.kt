/*
 * Where a scan was entered; each ScanTarget stores one as its origin.
 */
package com.lorvara.bike.core.model.ridesession

enum class ScanOrigin { Camera, Manual, DeepLink, RentalPanel }
