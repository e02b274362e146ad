/*
 * Maps lock hardware identifiers to lock types, either by numeric version or by model-string
 * prefix, and reports which types offer e-bike, voice and light features.
 */
package com.lorvara.bike.core.model

enum class LockType(val version: Int, val displayName: String) {
    UNKNOWN(0, "Unknown"),
    LOCK808(4, "Lock808"),
    OMNI(5, "Omni"),
    XIAOAN(6, "XiaoAn"),
    TBIT(7, "TBit"),
    INNOIOT(8, "InnoIot");

    companion object {
        fun fromVersion(version: Int): LockType? {
            // An unmatched version gives null, not UNKNOWN; only version 0 yields UNKNOWN.
            return values().find { it.version == version }
        }

        fun fromModel(model: String?): LockType? {
            if (model == null) return null
            // Branch order matters: "V6.1.2" hits the V6.1 branch and yields OMNI, whereas "V6.2"
            // falls through to XIAOAN.
            return when {
                // 必须先匹配更具体的前缀（V9.）和（V6.1），再匹配一般的前缀（V5.、V4.、V6.、V7.）
                model.startsWith("V9.") -> INNOIOT
                model.startsWith("V6.1") -> OMNI
                model.startsWith("V5.") -> OMNI
                model.startsWith("V4.") -> LOCK808
                model.startsWith("V6.") -> XIAOAN
                model.startsWith("V7.") -> TBIT
                else -> null
            }
        }

        /**
         * INNOIOT is the only type that passes this check and the two checks below it.
         */
        fun supportsEBike(lockType: LockType): Boolean {
            return lockType == INNOIOT
        }

        fun supportsVoiceControl(lockType: LockType): Boolean {
            return lockType == INNOIOT
        }

        fun supportsLightControl(lockType: LockType): Boolean {
            return lockType == INNOIOT
        }
    }
}
