/*
 * Turns raw model text, transport text and a numeric lock-type code into either a supported
 * profile with its device variant or an unsupported result with a reason. TCP is checked first,
 * then TBIT is rejected. The type comes from the code when it is known, otherwise from the model
 * prefix. The resulting BLE profile carries a dialect only for Innoiot.
 */
package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.ridesession.InnoiotDialect
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant
import com.lorvara.bike.core.model.ridesession.Transport

/**
 * Классификация замка для общего пути по строке модели, транспорту и
 * коду типа замка.
 *
 * @return [Classification.Unsupported], если профиля для замка нет.
 */
object SharedLockClassification {

    /**
     * The transport is trimmed and compared ignoring case, so " TCP " also selects TCP.
     */
    private const val TCP = "tcp"

    sealed interface Classification {
        data class Supported(val profileId: ProfileId, val variant: SharedDeviceVariant) : Classification
        data class Unsupported(val reason: String) : Classification
    }

    /**
     * Example: model " V6.1b", lockType null, transport "ble". The model trims to "V6.1b" and
     * byModel gives OMNI, so the result is Supported with BLE, no dialect and isManualLock=true.
     */
    fun classify(
        model: String?,
        transportProtocol: String?,
        lockType: Int?,
        dialectDefault: InnoiotDialect,
    ): Classification {
        val m = model?.trim().orEmpty()
        val type = lockType?.let { LockType.fromVersion(it) }

        if (transportProtocol != null && transportProtocol.trim().equals(TCP, true))
            // The TCP branch runs before the TBIT check, so any lock type, TBIT or unknown, is
            // accepted over TCP.
            return Classification.Supported(ProfileId(type ?: LockType.UNKNOWN, Transport.TCP, null), SharedDeviceVariant(m))

        if (type == LockType.TBIT)
            return Classification.Unsupported("TBIT never shipped (dead code)")

        // неизвестный или отсутствующий код типа → определяем по модели
        val resolved = type?.takeIf { it != LockType.UNKNOWN }
            ?: byModel(m)
            ?: return Classification.Unsupported("no profile for model='$m' lockType=${lockType ?: "none"}")

        if (resolved == LockType.TBIT || resolved == LockType.UNKNOWN)
            return Classification.Unsupported("no BLE profile for $resolved")

        return Classification.Supported(
            ProfileId(
                lockType = resolved,
                transport = Transport.BLE,
                dialect = if (resolved == LockType.INNOIOT) dialectDefault else null,
            ),
            SharedDeviceVariant(m, isManualLock = isManualLock(resolved, m)),
        )
    }

    /**
     * LOCK808 is always manual. OMNI is manual only for "V6.1…" models, so a "V5." Omni is not.
     */
    private fun isManualLock(lockType: LockType, model: String): Boolean =
        lockType == LockType.LOCK808 || (lockType == LockType.OMNI && model.startsWith("V6.1"))

    // определение типа по префиксу строки модели
    private fun byModel(model: String): LockType? = when {
        // A null or blank model becomes empty here, which yields Unsupported when the type code
        // does not help.
        model.isEmpty() -> null
        model.startsWith("V4.") -> LockType.LOCK808
        model.startsWith("V5.") -> LockType.OMNI
        // "V6.1" must stay above "V6.": "V6.12" maps to OMNI, while "V6.2" falls through to
        // XIAOAN. Matching is case-sensitive.
        model.startsWith("V6.1") -> LockType.OMNI
        model.startsWith("V6.") -> LockType.XIAOAN
        model.startsWith("V9.") -> LockType.INNOIOT
        else -> null
    }
}
