package com.lorvara.bike.feature.shared.ridesession.domain.policy

/** A native host tab a region may route the user to. */
enum class HostTab { LOCO, HARBOURGO, PET, PB }
