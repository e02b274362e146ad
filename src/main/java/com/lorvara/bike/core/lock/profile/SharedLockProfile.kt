package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.ble.transport.SharedBleFrame
import com.lorvara.bike.core.ble.transport.SharedBleScanRequest
import com.lorvara.bike.core.lock.session.SharedSessionBinding
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.ReportTiming
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant
import com.lorvara.bike.core.model.ridesession.SharedProtocolCapabilities

/**
 * Профиль замка для общего BLE-пути: кодирование команд, разбор ответов,
 * GATT-раскладка и таймауты.
 */
interface SharedLockProfile {

    val id: ProfileId

    val protocolCapabilities: SharedProtocolCapabilities

    val gatt: GattSpec

    /**
     * linkBudgetMs sums these. scanMs counts only when scansBeforeConnect is true.
     */
    val timeouts: SharedLockTimeouts

    /**
     * Takes the variant because timing can differ between ebike and non-ebike locks of the same
     * profile.
     */
    fun reportTiming(variant: SharedDeviceVariant): ReportTiming

    /** Есть ли у замка действительные BLE-данные ([SharedSessionBinding.lockData] `bluetoothExtra`). */
    fun hasCredentials(binding: SharedSessionBinding): Boolean =
        binding.lockData.bluetoothExtra.isValid()

    /** Нужно ли сканирование перед коннектом. */
    val scansBeforeConnect: Boolean
        get() = false

    /** Запрос сканирования перед коннектом; null — без сканирования. */
    fun scanRequest(binding: SharedSessionBinding): SharedBleScanRequest? = null

    /** Фреймы, отправляемые после подтверждения команды. */
    fun postAckFrames(cmd: ProfileCommand, decoded: Decoded): List<Frame>

    fun authSequence(binding: SharedSessionBinding): List<Frame>?

    /** Команда + decoded → строка команды для API. */
    fun apiLockCmd(cmd: ProfileCommand, decoded: Decoded): String?

    /** Команда отчёта о закрытии; null — команда его не формирует. */
    fun closeReportCmd(cmd: ProfileCommand, decoded: Decoded): String? = null

    /**
     * Encoding reads the binding, so the same command can produce different bytes for different
     * locks.
     */
    fun encode(cmd: ProfileCommand, binding: SharedSessionBinding, arg: ByteArray?): ByteArray

    /**
     * The sent bytes are passed in so the matcher can pair a reply with the exact frame that was
     * sent.
     */
    fun matcher(cmd: ProfileCommand, sent: ByteArray): FrameMatcher

    /**
     * The pending command is passed because the same frame bytes are interpreted relative to what
     * is expected.
     */
    fun decode(frame: SharedBleFrame, expecting: ProfileCommand?): Decoded

    /** Сборка фрейма из чанков; по умолчанию чанк и есть фрейм. */
    fun reassemble(chunk: ByteArray): ByteArray? = chunk
}
