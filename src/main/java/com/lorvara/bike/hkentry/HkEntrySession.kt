package com.lorvara.bike.hkentry

/** Identifies one entry attempt: its generation, id and a fingerprint hash. */
data class HkEntrySession(val generation: Long, val id: String, val fingerprintHash: Int)
