package com.lorvara.bike.feature.shared.ridesession.port

import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.core.navigation.ScanRentalResultContract

/** Routes a scan rental result for the given region. */
fun interface SharedScanResultRoute { fun route(result: ScanRentalResultContract.Result, region: Region) }
