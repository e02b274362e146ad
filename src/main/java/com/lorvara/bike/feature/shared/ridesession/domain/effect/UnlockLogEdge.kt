/*
 * Two edges that are paired with a key id in UnlockLogTarget.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.effect

enum class UnlockLogEdge {
    OpenAck,
    Activation,
}
