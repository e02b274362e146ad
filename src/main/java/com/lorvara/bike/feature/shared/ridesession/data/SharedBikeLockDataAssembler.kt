/*
 * Turns a lock description, either a fresh server response or a stored ride session row, into a
 * drivable lock assembly or an unsupported result with a reason. Both assemble overloads take the
 * same steps in the same order. They classify the model, transport and numeric type through
 * SharedLockClassification. They then take Bluetooth credentials from the plain extra or by
 * decrypting the encrypted one, and require usable credentials for BLE profiles. Finally they
 * build LockData and a credential revision hash. The credential check must follow classification
 * because it needs the profile the classifier returns.
 */
package com.lorvara.bike.feature.shared.ridesession.data

import com.google.gson.Gson
import com.lorvara.bike.core.lock.profile.SharedLockClassification
import com.lorvara.bike.core.model.BluetoothData
import com.lorvara.bike.core.model.BluetoothExtraData
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.bikingsession.BikeBluetoothExtra
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.BluetoothExtra
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.model.ridesession.CredentialRevision
import com.lorvara.bike.core.model.ridesession.InnoiotDialect
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.Transport
import com.lorvara.bike.core.utils.security.CryptoUtil
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class SharedBikeLockDataAssembler @Inject constructor() {

    /**
     * A version of zero or below reaches the classifier as null and is reported as a missing raw
     * type, so a response with version 0 is classified without a version.
     */
    fun assemble(
        data: BluetoothData,
        method: String,
        dialectDefault: InnoiotDialect,
    ): SharedLockAssembly {
        val transportProtocol = transportProtocolOf(data, method)

        val classification = SharedLockClassification.classify(
            data.model,
            transportProtocol,
            data.version.takeIf { it > 0 },
            dialectDefault,
        )
        // The when either returns early with the classifier's reason or narrows to the Supported
        // case, whose profileId and variant are used below.
        val supported = when (classification) {
            is SharedLockClassification.Classification.Unsupported ->
                return unsupported(data.model, data.version.takeIf { it > 0 }?.toString(), classification.reason)
            is SharedLockClassification.Classification.Supported -> classification
        }

        // The plain bluetoothExtra wins; the encrypted copy is decrypted only when the plain one
        // is absent.
        val bluetoothExtra = resolveBluetoothExtra(
            fromResponse = data.bluetoothExtra?.toLockBluetoothExtra(),
            encrypted = data.bluetoothExtraEncrypt,
        )

        // A BLE lock without usable credentials cannot be driven; report it as unsupported.
        if (supported.profileId.transport == Transport.BLE
            && !hasBleCredentials(supported.profileId, bluetoothExtra)) {
            return unsupported(
                data.model,
                data.version.takeIf { it > 0 }?.toString(),
                missingCredentials(supported.profileId),
            )
        }

        // lockId and bikeNumber become empty strings when null, the same values lockDataOf stores,
        // so the revision hashes what the LockData carries.
        return SharedLockAssembly.Supported(
            lockData = lockDataOf(data, supported.profileId, transportProtocol, bluetoothExtra),
            profile = supported.profileId,
            variant = supported.variant,
            credentialRevision = revisionOf(data.lockId.orEmpty(), data.bikeNumber.orEmpty(), bluetoothExtra),
        )
    }

    // Rebuilds the assembly from a persisted ride session row.
    fun assemble(row: BikeRideSession, dialectDefault: InnoiotDialect): SharedLockAssembly {
        // The row stores the numeric lock type as a string; a value that does not parse as an
        // integer reaches the classifier as null, while the raw string is kept as is for the
        // unsupported report.
        val classification = SharedLockClassification.classify(
            row.model,
            row.transportProtocol,
            row.lockType.toIntOrNull(),
            dialectDefault,
        )
        val supported = when (classification) {
            is SharedLockClassification.Classification.Unsupported ->
                return unsupported(row.model, row.lockType, classification.reason)
            is SharedLockClassification.Classification.Supported -> classification
        }

        val bluetoothExtra = resolveBluetoothExtra(
            fromResponse = row.bluetoothExtra?.toLockBluetoothExtra(),
            encrypted = row.bluetoothExtraEncrypt,
        )

        if (supported.profileId.transport == Transport.BLE
            && !hasBleCredentials(supported.profileId, bluetoothExtra)) {
            return unsupported(row.model, row.lockType, missingCredentials(supported.profileId))
        }

        // The revision uses the same field order as the response path, so a row and a response
        // carrying identical ids and credentials yield the same revision.
        return SharedLockAssembly.Supported(
            lockData = lockDataOf(row, supported.profileId, bluetoothExtra),
            profile = supported.profileId,
            variant = supported.variant,
            credentialRevision = revisionOf(row.lockId, row.bikeNumber, bluetoothExtra),
        )
    }

    // XIAOAN locks need an IMEI; the other BLE locks need mac + key.
    private fun hasBleCredentials(profile: ProfileId, extra: BluetoothExtra): Boolean =
        if (profile.lockType == LockType.XIAOAN) !extra.imei.isNullOrBlank()
        else extra.mac.isNotBlank() && extra.key.isNotBlank()

    /**
     * The reason is chosen by the same XIAOAN test as hasBleCredentials, so it names the field
     * that check required.
     */
    private fun missingCredentials(profile: ProfileId): String =
        if (profile.lockType == LockType.XIAOAN) "bluetooth_extra has no imei"
        else "bluetooth_extra could not be decoded into mac + key"

    private fun unsupported(
        model: String?,
        rawType: String?,
        reason: String,
    ): SharedLockAssembly.Unsupported {
        Timber.w("assemble: unsupported lock — %s", reason)
        return SharedLockAssembly.Unsupported(model, rawType, reason)
    }

    // Uses the transport the response carried; otherwise remote IoT control means tcp, anything else bluetooth.
    private fun transportProtocolOf(data: BluetoothData, method: String): String {
        val transport = data.transportProtocol?.takeIf { it.isNotBlank() }
        if (transport != null) return transport
        // The method match ignores case, so "ALLIOTREMOTECONTROL" also yields tcp; a blank
        // transport in the response is treated like a missing one.
        return if (method.equals("allIotRemoteControl", ignoreCase = true)) {
            TCP
        } else {
            BLUETOOTH
        }
    }

    /**
     * Copies response fields through unchanged except version: a response version of 0 or less
     * falls back to the default version of the classified LockType, so version 0 on a XIAOAN
     * profile stores LockType.XIAOAN.version.
     */
    private fun lockDataOf(
        data: BluetoothData,
        profile: ProfileId,
        transportProtocol: String,
        extra: BluetoothExtra,
    ) = LockData(
        lockId = data.lockId.orEmpty(),
        bikeNumber = data.bikeNumber.orEmpty(),
        // LockData.lockType is the INTERNAL LockType the ProfileId already owns —
        // never the wire string.
        lockType = profile.lockType,
        model = data.model.orEmpty(),
        version = if (data.version > 0) data.version else profile.lockType.version,
        bluetoothExtra = extra,
        transportProtocol = transportProtocol,
        openCmd = data.openCmd,
        connectType = data.connectType,
        smsCmd = data.smsCmd,
        isBluetoothOnly = data.bluetoothOnly,
        bluetoothExtraEncrypt = data.bluetoothExtraEncrypt,
        isRepeatUseBike = data.repeatUseBike,
        rideStatus = data.rideStatus,
        scanCouponStatus = data.scanCouponStatus,
        redeemId = data.redeemId,
        target = data.target,
        packageType = data.packageType,
        isPackageDiscount = data.packageDiscount,
        isCouponRedeem = data.couponRedeem,
        period = data.period,
        expiryPeriod = data.expiryPeriod,
        packageTitle = data.packageTitle,
        description = data.description,
        imgUrl = data.imgUrl,
        tncLink = data.tncLink,
        packageTitleEn = data.packageTitleEn,
        descriptionEn = data.descriptionEn,
        imgUrlEn = data.imgUrlEn,
        tncLinkEn = data.tncLinkEN,
        light = data.light,
    )

    // Fields the session row does not persist keep their defaults.
    private fun lockDataOf(
        row: BikeRideSession,
        profile: ProfileId,
        extra: BluetoothExtra,
    ) = LockData(
        lockId = row.lockId,
        bikeNumber = row.bikeNumber,
        lockType = profile.lockType,
        model = row.model,
        version = row.lockType.toIntOrNull()?.takeIf { it > 0 } ?: profile.lockType.version,
        bluetoothExtra = extra,
        transportProtocol = row.transportProtocol?.takeIf { it.isNotBlank() } ?: BLUETOOTH,
        connectType = row.connectType,
        bluetoothExtraEncrypt = row.bluetoothExtraEncrypt,
        light = row.light,
    )

    /**
     * Tries three sources in order: the plain extra, the decrypted extra, then an extra with empty
     * mac and key, which the non-XIAOAN credential check in assemble rejects.
     */
    private fun resolveBluetoothExtra(
        fromResponse: BluetoothExtra?,
        encrypted: String?,
    ): BluetoothExtra =
        fromResponse ?: decrypt(encrypted)?.toLockBluetoothExtra() ?: BluetoothExtra(mac = "", key = "")

    /**
     * Returns null for a null or blank input, a blank decrypted result, or any exception from
     * decryption or JSON parsing; the log records only the exception's class name, not its message
     * or the payload.
     */
    private fun decrypt(encrypted: String?): BluetoothExtraData? {
        if (encrypted.isNullOrBlank()) return null
        return try {
            val json = CryptoUtil.RSA256.decrypt(encrypted)
            if (json.isBlank()) null else Gson().fromJson(json, BluetoothExtraData::class.java)
        } catch (e: Exception) {
            Timber.w("assemble: failed to decrypt bluetooth_extra_encrypt (%s)", e.javaClass.simpleName)
            null
        }
    }

    /**
     * A null mac or key becomes an empty string, so the credential check and the revision never
     * see null; pwd is carried over as password.
     */
    private fun BluetoothExtraData.toLockBluetoothExtra() = BluetoothExtra(
        mac = mac.orEmpty(),
        key = key.orEmpty(),
        serialNumber = serialNumber,
        password = pwd,
        token = token,
        imei = imei,
    )

    private fun BikeBluetoothExtra.toLockBluetoothExtra() = BluetoothExtra(
        mac = mac.orEmpty(),
        key = key.orEmpty(),
        serialNumber = serialNumber,
        password = pwd,
        token = token,
        imei = imei,
    )

    // The revision is the first REVISION_BYTES bytes of the SHA-256 of all credential fields, big-endian.
    private fun revisionOf(lockId: String, bikeNumber: String, extra: BluetoothExtra): CredentialRevision {
        // Optional fields become empty strings, so every field keeps a fixed position between
        // separators and a null field hashes the same as an empty one.
        val joined = listOf(
            lockId, bikeNumber, extra.mac, extra.key,
            extra.password.orEmpty(), extra.token.orEmpty(),
            extra.serialNumber.orEmpty(), extra.imei.orEmpty(),
        ).joinToString(SEPARATOR)
        val digest = MessageDigest.getInstance("SHA-256").digest(joined.toByteArray(StandardCharsets.UTF_8))
        var bits = 0L
        for (i in 0 until REVISION_BYTES) {
            // Masking with 0xff stops sign extension: a digest byte of -1 would otherwise widen to
            // a Long with all bits set and wipe the bits already shifted in, but with the mask it
            // adds 255. Eight bytes exactly fill the 64-bit Long.
            bits = (bits shl 8) or (digest[i].toLong() and 0xffL)
        }
        return CredentialRevision(bits)
    }

    private companion object {
        const val BLUETOOTH = "bluetooth"
        /**
         * A value above 8 would shift the earliest digest bytes out of the Long.
         */
        const val REVISION_BYTES = 8
        const val SEPARATOR = "|"
        const val TCP = "tcp"
    }
}
