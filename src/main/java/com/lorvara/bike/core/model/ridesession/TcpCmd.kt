package com.lorvara.bike.core.model.ridesession

/**
 * Command a bike reports over TCP. valueOf is case-sensitive, so only the exact upper-case names
 * parse.
 */
enum class TcpCmd {
    UNLOCK,
    PLAY_SOUND_UNLOCK,
    LOCK,
    PLAY_SOUND_LOCK,
    TMP_LOCK,
    PLAY_SOUND_TMP_LOCK,
}
