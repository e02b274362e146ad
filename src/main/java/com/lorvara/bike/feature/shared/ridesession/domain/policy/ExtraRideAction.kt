package com.lorvara.bike.feature.shared.ridesession.domain.policy

/** Region secondary controls offered on a riding ride. */
enum class ExtraRideAction {
    /** Helmet unlock. */
    UnlockHelmet,

    /** Find bike. */
    FindBike,
}
