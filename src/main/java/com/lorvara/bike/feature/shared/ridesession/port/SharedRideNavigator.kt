package com.lorvara.bike.feature.shared.ridesession.port

import com.lorvara.core.navigation.Destination

/** App destination navigation seam. */
fun interface SharedRideNavigator { fun navigate(destination: Destination) }
