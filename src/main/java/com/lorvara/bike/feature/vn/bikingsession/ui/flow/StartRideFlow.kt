/*
 * Runs the start-of-ride sequence for a bike lock, choosing a path by transport protocol, firmware
 * version, a fixed bike number and lock type. executePrepared is the first entry point. It stores
 * the lock data on LockManager, then returns at once for TCP, old-version or unsupported locks.
 * For BLE lock types it validates the data and connects, then returns an
 * AwaitingStartRideConfirmation result without opening anything. executeDescriptorConfirmed later
 * opens the lock, logs the unlock and reports through afterControlDevice, which relays backend
 * clearcmd commands to the lock until none remain or the depth cap is hit. Both entry points turn
 * thrown exceptions into FlowResult.ErrorReason values.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.lock.data.service.LockManager
import com.lorvara.bike.core.lock.data.service.LockOpenResult
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

/**
 * 开始骑行流程
 * 根据锁类型执行不同的开始骑行流程：
 * - OMNI/LOCK808/INNOIOT: prepared BLE readiness -> auth -> openLock -> unlockLog -> blueStatus -> clearcmd loop
 * - XIAOAN: openLock -> unlockLog -> blueStatus
 */
class StartRideFlow @Inject constructor(
    private val repository: BikingSessionRepository,
    private val lockManager: LockManager,
    @ApplicationContext private val appContext: Context
) {
    companion object {
        private const val TAG = "StartRideFlow"
        /**
         * Caps the afterControlDevice recursion: depths 0, 1 and 2 each report blueStatus and may
         * write one clearcmd, so a third non-blank clearcmd reaches depth 3 and becomes a failure
         * instead of a fourth report.
         */
        private const val MAX_AFTER_CONTROL_DEVICE_DEPTH = 3
    }

    /**
     * 执行开始骑行流程
     *
     * 步骤:
     * 1. 根据锁类型执行不同流程
     *
     * @param lockData 锁数据
     * @return FlowResult
     */
    suspend fun executePrepared(lockData: LockData): FlowResult {
        // Any Exception thrown in the branches below is caught and returned as FlowException with
        // its message, so callers always receive a FlowResult.
        return try {
            Timber.d("$TAG: ${lockData.flowTrace("StartRide prepared")}")
            Timber.d(
                "$TAG: StartRide lock data bikeNumber=${lockData.bikeNumber}, lockType=${lockData.lockType}, version=${lockData.version}, mac=${lockData.bluetoothExtra.mac.ifBlank { "<empty>" }}, hasKey=${lockData.bluetoothExtra.key.isNotBlank()}, transportProtocol=${lockData.transportProtocol}"
            )
            
            // 设置锁数据
            lockManager.setLockData(lockData)

            // TCP 设备：进入等待态，成功由 ridestate 推送驱动
            if (lockData.transportProtocol.equals("tcp", ignoreCase = true)) {
                return executeTcpStartRide(lockData)
            }
            
            // 版本 < 4：直接返回成功（不调后端 blueStatus）
            if (lockData.version < 4) {
                // Returns a fixed command string as the payload without touching the lock or the
                // backend; for example, an OMNI lock with version 3 ends here and never reaches
                // BLE preparation.
                return FlowResult.ActionSuccess(SessionEvent.StartRide, "RfVrQuF1")
            }

            // 测试车号：跳过开锁，直接执行 afterControlDevice
            if (lockData.bikeNumber == "7300002") {
                val (lat, lng) = fetchCurrentLatLon(appContext)
                val cmd = "RfVrQuF1"
                val afterResult = afterControlDevice(
                    lockData = lockData,
                    lockMessage = cmd,
                    lat = lat.toString(),
                    lng = lng.toString()
                )
                return if (afterResult.isSuccess) {
                    // The payload is the last lockMessage the loop reported: the fixed command if
                    // no clearcmd came back, otherwise the lock's final response.
                    FlowResult.ActionSuccess(SessionEvent.StartRide, afterResult.getOrNull() ?: cmd)
                } else {
                    Timber.e("$TAG: 7300002 afterControlDevice failed: ${afterResult.exceptionOrNull()?.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.StartRideHardwareFailed)
                }
            }
            
            // Only these four types go on to BLE preparation; TBIT and every other type stop here
            // with UnsupportedLock.
            when (lockData.lockType) {
                LockType.LOCK808, LockType.OMNI, LockType.XIAOAN, LockType.INNOIOT -> {
                    prepareBleStartRide(lockData)
                }
                LockType.TBIT -> {
                    FlowResult.ErrorReason(BikeFlowErrorReason.UnsupportedLock)
                }
                else -> {
                    FlowResult.ErrorReason(BikeFlowErrorReason.UnsupportedLock)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Prepared StartRide execution failed")
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * BLE start ride needs lock identity before confirmation, but should not authenticate
     * or send openLock until the descriptor is confirmed.
     */
    private suspend fun prepareBleStartRide(lockData: LockData): FlowResult {
        // Validation runs first so incomplete data fails as IncompleteLockData before any
        // connection attempt.
        if (!lockData.validateBleStartRideLockData()) {
            return FlowResult.ErrorReason(BikeFlowErrorReason.IncompleteLockData)
        }

        val prepResult = ensureBluetoothConnection(
            lockManager = lockManager,
            lockData = lockData,
            context = appContext,
            tag = "StartRide_${lockData.lockType}"
        )
        // Only isReady decides the outcome; the source value is used for logging alone.
        if (!prepResult.isReady) {
            Timber.e("$TAG: StartRide BLE prep failed: ${lockData.flowTrace("StartRide prep failed")}")
            return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
        }

        Timber.d("$TAG: StartRide BLE prep ready source=${prepResult.source} ${lockData.flowTrace("StartRide ready")}")
        // Nothing has been opened yet; the result carries the localized prompt together with the
        // same lockData.
        return FlowResult.AwaitingStartRideConfirmation(
            message = LocaleHelper.getLocalizedString(
                appContext,
                R.string.text_dialog_ble_open_lock_content
            ),
            lockData = lockData
        )
    }

    /**
     * Requires a non-blank bike number and a positive version. LOCK808, OMNI and INNOIOT also need
     * both mac and key, while XIAOAN needs mac or IMEI. For example, XIAOAN with a blank mac but
     * an IMEI passes, and OMNI with a mac but a blank key fails. Other types pass after the first
     * two checks.
     */
    private fun LockData.validateBleStartRideLockData(): Boolean {
        if (bikeNumber.isBlank()) return false
        if (version <= 0) return false

        return when (lockType) {
            LockType.LOCK808, LockType.OMNI, LockType.INNOIOT -> {
                bluetoothExtra.mac.isNotBlank() && bluetoothExtra.key.isNotBlank()
            }
            LockType.XIAOAN -> {
                bluetoothExtra.mac.isNotBlank() || !bluetoothExtra.imei.isNullOrBlank()
            }
            else -> true
        }
    }

    /**
     * BLE 类锁在 descriptor 提示并获得用户确认后才开锁。
     */
    suspend fun executeDescriptorConfirmed(lockData: LockData): FlowResult {
        return try {
            Timber.d("$TAG: ${lockData.flowTrace("StartRide descriptor confirmed")}")
            // Lock data is applied again and readiness rechecked here rather than reusing the
            // prepare step's result; if it is not ready, no open command is sent.
            lockManager.setLockData(lockData)
            val ble = lockManager.ensureReadyForOperation()
            if (!ble) return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)

            val openResult = openLockForStartRide(lockData)

            when (openResult) {
                is LockOpenResult.Success -> {
                    // 获取位置
                    val (lat, lng) = fetchCurrentLatLon(appContext)

                    // 先 unlockLog（失败也继续）
                    val unlockResult = repository.unlockLog(
                        keyId = lockData.bikeNumber,
                        lat = lat.toString(),
                        lng = lng.toString()
                    )
                    if (unlockResult.isFailure) {
                        Timber.w("$TAG: descriptor-confirm unlockLog failed: ${unlockResult.exceptionOrNull()?.message}")
                    }

                    // The loop starts from the command the lock returned on opening, so the first
                    // blueStatus report carries that response.
                    val afterResult = afterControlDevice(
                        lockData = lockData,
                        lockMessage = openResult.lockCmd,
                        lat = lat.toString(),
                        lng = lng.toString()
                    )
                    if (afterResult.isSuccess) {
                        FlowResult.ActionSuccess(SessionEvent.StartRide, afterResult.getOrNull() ?: openResult.lockCmd)
                    } else {
                        Timber.e("$TAG: afterControlDevice failed: ${afterResult.exceptionOrNull()?.message}")
                        FlowResult.ErrorReason(BikeFlowErrorReason.StartRideHardwareFailed)
                    }
                }
                is LockOpenResult.Error -> {
                    // Error and Timeout both map to StartRideHardwareFailed; only the Error
                    // message is logged, and Timeout is not logged at all.
                    Timber.e("$TAG: openLock error: ${openResult.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.StartRideHardwareFailed)
                }
                is LockOpenResult.Timeout -> {
                    FlowResult.ErrorReason(BikeFlowErrorReason.StartRideHardwareFailed)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: descriptor-confirm start ride failed")
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * XIAOAN and TBIT open directly. Every other type must first get an auth token, and a false
     * result yields Error("Auth failed"), which the caller maps to StartRideHardwareFailed.
     */
    private suspend fun openLockForStartRide(lockData: LockData): LockOpenResult {
        return when (lockData.lockType) {
            LockType.XIAOAN, LockType.TBIT -> lockManager.openLock()
            else -> {
                val authed = lockManager.getAuthToken()
                if (!authed) return LockOpenResult.Error("Auth failed")
                lockManager.openLockAfterAuth()
            }
        }
    }

    /**
     * 上报 blueStatus；后端返回 clearcmd 时写入设备（40 + clearcmd），
     * 并以设备返回的 cmd 继续循环，直到 clearcmd 为空或超过最大深度
     */
    private suspend fun afterControlDevice(
        lockData: LockData,
        lockMessage: String,
        lat: String,
        lng: String,
        depth: Int = 0
    ): Result<String> {
        if (depth >= MAX_AFTER_CONTROL_DEVICE_DEPTH) {
            return Result.failure(IllegalStateException("afterControlDevice clearcmd loop exceeded"))
        }
        val blueResult = repository.blueStatus(
            bikeNumber = lockData.bikeNumber,
            lockMessage = lockMessage,
            lat = lat,
            lng = lng
        )
        if (blueResult.isFailure) {
            return Result.failure(blueResult.exceptionOrNull() ?: IllegalStateException("blueStatus failed"))
        }
        // A null response or a null clearcmd becomes an empty string, which ends the loop as a
        // success.
        val clearcmd = blueResult.getOrNull()?.clearcmd.orEmpty()

        // clearcmd 为空时结束
        if (clearcmd.isBlank()) {
            // Success carries the message most recently reported to blueStatus, not the clearcmd.
            return Result.success(lockMessage)
        }

        // The clearcmd gets the "40" prefix, so a clearcmd "AB12" is written as "40AB12".
        val formattedClearCmd = "40$clearcmd"
        Timber.d("$TAG: StartRide clearcmd loop depth=$depth formattedClearCmd=$formattedClearCmd")
        val writeResult = lockManager.writeRawCommandAndWaitResponse(
            formattedClearCmd,
            "StartRideClearCmd"
        )
        if (writeResult.isFailure) {
            return Result.failure(writeResult.exceptionOrNull() ?: IllegalStateException("clearcmd write failed"))
        }
        // The lock's response becomes the next lockMessage; a null response becomes an empty
        // string and is still reported on the next pass.
        val nextCmd = writeResult.getOrNull().orEmpty()
        // Location and lockData stay the same on every pass; only the message and the depth
        // change.
        return afterControlDevice(
            lockData = lockData,
            lockMessage = nextCmd,
            lat = lat,
            lng = lng,
            depth = depth + 1
        )
    }
    
    /**
     * TCP 开始骑行执行
     * 开锁由 /startRide 接口完成，此处返回 StartRideAwaitingRideState 等待 ridestate 推送
     */
    private suspend fun executeTcpStartRide(lockData: LockData): FlowResult {
        Timber.d("$TAG: TCP StartRide uses /startRide allIotRemoteControl result; awaiting ridestate for ${lockData.bikeNumber}")
        // No LockManager or repository call is made here; lockData is used only in the log,
        // although setLockData has already run in executePrepared.
        return FlowResult.StartRideAwaitingRideState
    }

}
