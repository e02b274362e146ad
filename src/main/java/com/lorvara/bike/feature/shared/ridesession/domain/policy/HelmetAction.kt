package com.lorvara.bike.feature.shared.ridesession.domain.policy

/** The helmet-unlock follow-up that pairs an activation. */
enum class HelmetAction {
    /** Follow activation by unlocking the helmet. */
    Unlock,
}
