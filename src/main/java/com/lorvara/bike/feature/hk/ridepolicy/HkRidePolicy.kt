/*
 * Supplies the HK answers to the shared ride-session policy hooks. There are no pre-start or
 * pre-lock gates and no extra ride actions. Coupon start results become navigation actions, the
 * first unlock can raise payment and event prompts, and settlement always leads to the ride
 * details page. `tabFor` and `rideUiProjection` sort rides by model prefix (pet, HarbourGO or
 * plain), and the HarbourGO choices also need the `loadCenterPark` flag from `HkRideFacts`. The
 * power bank order note is the injected `HkPowerBankOrderNote` singleton.
 */
package com.lorvara.bike.feature.hk.ridepolicy

import com.lorvara.bike.core.model.EventConfig
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.VoiceType
import com.lorvara.bike.core.model.ridesession.CouponMode
import com.lorvara.bike.core.model.ridesession.NonRentalKind
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.SharedSessionCapabilities
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome
import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction
import com.lorvara.bike.feature.shared.ridesession.domain.policy.GateDecision
import com.lorvara.bike.feature.shared.ridesession.domain.policy.HostTab
import com.lorvara.bike.feature.shared.ridesession.domain.policy.PreLockContext
import com.lorvara.bike.feature.shared.ridesession.domain.policy.PreStartContext
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedPowerBankOrderNote
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.policy.UnlockReportEdge
import com.lorvara.bike.feature.shared.ridesession.domain.policy.UnlockReportFiling
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.QuestionnaireBanner
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RegionUiModel
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.Ev
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockPhase
import com.lorvara.bike.feature.shared.ridesession.domain.state.SettlementFacts
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.core.navigation.Destination

import javax.inject.Inject

/**
 * HK 骑行差异策略：
 * **P3** 起骑一次性副作用（免密提醒、活动弹窗）；
 * **P5** 骑行态呈现（停车/锁定提示、字符串表、问卷横幅、宿主 tab）；
 * **P7** voice 集合（HK：开/关锁、还车）；
 * **P8** 券类结果与结算后的页面跳转。
 */
class HkRidePolicy @Inject constructor(
    private val facts: HkRideFacts,
    private val orderNote: HkPowerBankOrderNote,
) : SharedRidePolicy {

    override val region: Region = Region.HK

    /** HK 不在激活之后再上报解锁日志。 */
    override val unlockLogAfterActivation: Boolean = false

    /**
     * Hands the injected HK note to shared code through the shared interface type.
     */
    override val powerBankOrderNote: SharedPowerBankOrderNote get() = orderNote

    // HK 无扫码前门禁。
    override suspend fun preStartGates(ctx: PreStartContext): GateDecision = GateDecision.Continue

    // 券类非租车结果：兑换 → 扫码兑券页；购买 → 2026 套餐列表。
    override fun startResultActions(outcome: SharedStartRideOutcome.NonRental): List<SharedUiAction> {
        // Any non-rental kind other than a coupon produces no action.
        val coupon = outcome.kind as? NonRentalKind.Coupon ?: return emptyList()
        val fields = outcome.payload.fields
        val target = when (coupon.mode) {
            // The `coupon_code` field must be a String or absent, because any other type makes the
            // cast throw. When it is absent, an empty code is used and the full field map is still
            // passed along.
            CouponMode.Redeem -> Destination.RedeemScanCoupon(
                fields["coupon_code"] as String? ?: "", fields,
            )
            CouponMode.Purchase -> Destination.Purchase2026PlanList("purchase")
        }
        // The action id embeds the coupon's string form, so a redeem result and a purchase result
        // get different ids.
        return listOf(SharedUiAction("policy:p8:$coupon", UiActionKind.Navigate, SCAN_SLOT_TARGET, target))
    }

    override suspend fun preLockGates(ctx: PreLockContext): GateDecision = GateDecision.Continue

    override fun extraRideActions(
        ride: BikeRideSession,
        profile: ProfileId,
        caps: SharedSessionCapabilities,
    ): List<ExtraRideAction> = emptyList()

    /**
     * Later unlocks of the same ride return nothing, so both prompts appear at most once, on the
     * first unlock.
     */
    override fun onRideStarted(ride: BikeRideSession, firstUnlock: Boolean): List<SharedUiAction> {
        if (!firstUnlock) return emptyList()
        val actions = mutableListOf<SharedUiAction>()
        // P3「免密提醒」：isCapture == 1 时提醒绑定支付方式。
        if (ride.isCapture == 1) {
            // The id includes the action kind and the ride id, so each ride gets its own reminder
            // id.
            actions += SharedUiAction("policy:p3:${UiActionKind.BindPaymentRemind}:${ride.rideId}", UiActionKind.BindPaymentRemind, ride.rideId, null)
        }
        // P3「活动弹窗」：仅当骑行所属活动受支持时弹出。
        if (EventConfig.isSupported(ride.isEvent)) {
            // The event value from the ride is passed as the action payload for the popup.
            actions += SharedUiAction(
                "policy:p3:${UiActionKind.EventPopup}:${ride.rideId}",
                UiActionKind.EventPopup, ride.rideId, ride.isEvent,
            )
        }
        return actions
    }

    // 结算后跳转骑行详情页。
    override fun endBillDecoration(settlement: SettlementFacts): List<SharedUiAction> =
        listOf(
            SharedUiAction(
                "policy:p8:bikingdetails:${settlement.rideId}",
                UiActionKind.Navigate,
                "ride:${settlement.rideId}",
                Destination.BikingDetails(settlement.rideId, settlement.questionnaireUrl, settlement.dScore, settlement.eventCode),
            ),
        )

    /**
     * Looks only at the first ride's model, so an empty list or a null model gives LOCO. Pet is
     * checked first, and HarbourGO needs `loadCenterPark` to be true. For example, "V9.6x" with
     * the flag off gives LOCO.
     */
    override fun tabFor(rideList: List<BikeRideSession>): HostTab {
        val model = rideList.firstOrNull()?.model
        return when {
            isPet(model) -> HostTab.PET
            isHarbourGo(model) && facts.loadCenterPark() -> HostTab.HARBOURGO
            else -> HostTab.LOCO
        }
    }

    /**
     * With no rides, only the two panel keys are set and every other field keeps the
     * `RegionUiModel` default.
     */
    override fun rideUiProjection(snapshot: SharedRideSnapshot): RegionUiModel {
        // Biking → 停车提示；宠物车 Locking → 对应锁定提示。
        val ride = snapshot.rides.values.firstOrNull()
            ?: return RegionUiModel(multiRentListKey = MULTI_RENT_LIST, rentalPanelKey = RENTAL_PANEL)
        // The model comes from the first slot only, even when several rides are shown.
        val model = ride.ride?.model
        val isHarbourGo = isHarbourGo(model) && facts.loadCenterPark()
        // Locking tips apply only to pet models, so a non-pet Locking state gives no tip.
        val lockingState = (ride as? SharedRideSessionState.Locking)?.takeIf { isPet(model) }
        val lockingTip = when {
            lockingState == null -> null
            // When ending the bill, only the TCP-requested phase shows the tip that mentions a
            // timeout.
            lockingState.intent == LockIntent.EndBill && lockingState.phase == LockPhase.TcpRequested -> "bikeULockReminderWithTimeout"
            // A temporary lock shows the reminder while TCP is requested, or after the API report
            // as long as the TCP command evidence is anything but NotNeeded.
            lockingState.intent == LockIntent.TempLock &&
                (lockingState.phase == LockPhase.TcpRequested ||
                    (lockingState.phase == LockPhase.ApiReported && lockingState.evidence.tcpCmd !is Ev.NotNeeded)) ->
                "BikeULockReminder"
            else -> null
        }
        // Parking tips appear only in the Biking state, and a HarbourGO model with the flag on
        // takes priority over pet.
        val parkingTip = if (ride is SharedRideSessionState.Biking) {
            when {
                isHarbourGo -> "harbourGoParkingRemind"
                isPet(model) -> "petBikesParkingRemind"
                else -> null
            }
        } else {
            null
        }
        // 共享流程文案键 → HK 本地化串键。
        val stringTable = buildMap<String, String> {
            put("StartRideBluetooth", "text_dialog_request_open_bluetooth")
            put("StartRideBluetoothConfirm", "text_dialog_request_open_bluetooth_button_confirm")
            put("StartRideBluetoothCancel", "text_dialog_request_open_bluetooth_button_cancel")
            put("StartRideBluetoothOnly", "text_dialog_request_open_bluetooth_bluetooth_only")
            put("StartRideBluetoothOnlyConfirm", "text_dialog_request_open_bluetooth_button_confirm_bluetooth_only")
            put("StartRideBluetoothOnlyCancel", "LocoChooseOther")
            put("StartRideConnectFailure", "text_toast_request_unlock_failed")
            // "Improper" depends on the model alone, while "CloseLockError" below also needs
            // `loadCenterPark`. So a HarbourGO model with the flag off gets only the first entry.
            if (isHarbourGo(model)) {
                put("Improper", "harbourGoParkingNoInsideRemind")
            }
            if (isHarbourGo) {
                put("CloseLockError", "harbourGoFailedReturnMsg")
            }
        }
        // The banner comes only from a Biking slot whose ride has a non-empty questionnaire URL.
        val rideQuestionnaire = (ride as? SharedRideSessionState.Biking)?.ride?.takeIf { it.questionnaireUrl.isNotEmpty() }
        return RegionUiModel(
            parkingTip,
            lockingTip,
            // 活跃租车面板标题。
            snapshot.rides.mapValues { (_, slot) ->
                if (isPet(slot.ride?.model)) "loco_bike_pet_common" else "loco_bike_common"
            },
            // 多租车同屏列表面板；单车租车面板。
            MULTI_RENT_LIST,
            RENTAL_PANEL,
            textKeys = stringTable,
            // 骑行期问卷横幅：仅在下发了问卷链接时显示，图片为空则不带。
            questionnaire = rideQuestionnaire?.let {
                QuestionnaireBanner(
                    rideId = it.rideId,
                    url = it.questionnaireUrl,
                    imageUrl = it.questionnaireImage.takeIf { image -> image.isNotEmpty() },
                )
            },
            // 骑行中的宿主 tab：宠物车 → 宠物；开启 loadCenterPark 时按车型分 HarbourGO / 普通。
            tab = when {
                // Unlike `tabFor`, this gives null for any non-Biking state, and also for a
                // non-pet ride while `loadCenterPark` is off.
                ride !is SharedRideSessionState.Biking -> null
                isPet(model) -> HostTab.PET
                facts.loadCenterPark() -> if (isHarbourGo(model)) HostTab.HARBOURGO else HostTab.LOCO
                else -> null
            },
        )
    }

    /**
     * Only unlock, lock and return play voice, and every other `VoiceType` is silent.
     */
    override fun playsVoice(kind: VoiceType): Boolean =
        kind == VoiceType.UNLOCK || kind == VoiceType.LOCK || kind == VoiceType.RETURN

    override fun unlockReport(edge: UnlockReportEdge, bluetoothOnly: Boolean): UnlockReportFiling =
        when (edge) {
            // Hard failures always file with the failed state id, whatever the Bluetooth mode.
            UnlockReportEdge.RejectFallback, UnlockReportEdge.Reject, UnlockReportEdge.ActivationFailed ->
                UnlockReportFiling.File(stateId = STATE_FAILED)
            // 拒绝时仅在纯蓝牙模式下附带失败状态码。
            UnlockReportEdge.Decline -> UnlockReportFiling.File(stateId = STATE_FAILED.takeIf { bluetoothOnly })
            // A declined fallback follows the same rule as a plain decline: the failed state id
            // only in Bluetooth-only mode, otherwise a filing with a null state id.
            UnlockReportEdge.DeclineFallback -> UnlockReportFiling.File(stateId = STATE_FAILED.takeIf { bluetoothOnly })
        }

    /**
     * A null model, or one that doesn't start with the prefix, counts as not pet. The HarbourGO
     * check below works the same way with its own prefix.
     */
    private fun isPet(model: String?): Boolean = model?.startsWith("V10") == true

    private fun isHarbourGo(model: String?): Boolean = model?.startsWith("V9.6") == true

    private companion object {
        // 解锁失败上报使用的 state_id。
        const val STATE_FAILED = "2"
        /**
         * Panel layout keys returned in every projection, including the empty-rides case.
         */
        const val RENTAL_PANEL = "layout_fragment_biking_2025"    // 单车租车面板
        const val MULTI_RENT_LIST = "fragment_multi_rent_list"   // 多租车同屏列表面板
        // 券类结果跳转所挂的目标槽位。
        const val SCAN_SLOT_TARGET = "scanSlot"
    }
}
