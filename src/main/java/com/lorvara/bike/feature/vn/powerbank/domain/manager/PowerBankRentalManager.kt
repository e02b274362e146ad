/*
 * Holds the in-memory state of active power bank rentals and exposes it as read-only state flows.
 * Lists arrive either from refresh, which fetches from the remote data source and keeps only
 * active rentals, or from a caller through updateActiveRentals. Both paths publish a numbered
 * snapshot and then reselect the active rental ID. The selected ID is kept while its order stays
 * in the list, and otherwise falls back to the first rental.
 */
package com.lorvara.bike.feature.vn.powerbank.domain.manager

import com.lorvara.bike.core.model.powerbank.PowerBankRental
import com.lorvara.bike.feature.vn.powerbank.data.PowerBankRemoteDataSource
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankRentalPollSnapshot
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * PowerBank 租借管理器
 *
 * 职责：
 * 1. 从后端获取激活租借信息
 * 2. 提供激活租借列表 Flow
 * 3. 管理当前激活租借 ID
 */
@Singleton
class PowerBankRentalManager @Inject constructor(
    private val remoteDataSource: PowerBankRemoteDataSource
) {
    companion object {
        private const val TAG = "PowerBankRentalManager"
    }

    /**
     * Each publish reads the current sequence and adds one, so the sequence only grows from its
     * default.
     */
    private val _pollSnapshot = MutableStateFlow(VnPowerBankRentalPollSnapshot())
    val pollSnapshot: StateFlow<VnPowerBankRentalPollSnapshot> = _pollSnapshot.asStateFlow()

    // ==================== 激活租借状态 ====================

    /**
     * 激活租借列表 Flow
     * 
     * UI 层可以通过收集此 Flow 自动更新
     */
    private val _activeRentals = MutableStateFlow<List<PowerBankRental>>(emptyList())
    val activeRentals: StateFlow<List<PowerBankRental>> = _activeRentals.asStateFlow()

    /**
     * 当前激活租借ID Flow
     * null 表示无激活租借
     */
    private val _activeRentalId = MutableStateFlow<String?>(null)
    val activeRentalId: StateFlow<String?> = _activeRentalId.asStateFlow()

    // ==================== 刷新方法 ====================

    /**
     * 刷新租借数据
     * 
     * 从服务器获取最新租借状态并更新 Flow，失败时清空列表
     */
    suspend fun refresh() {
        try {
            Timber.d("$TAG: Refreshing PowerBank rentals")
            
            val result = remoteDataSource.getAllActivePowerBankRentals()
            
            val activeOnly = result.rentals.filter { it.isActive }
            // Published as a new snapshot, so pollSnapshot and its sequence follow each refresh.
            publishSnapshot(activeOnly)
            
            Timber.d("$TAG: Refresh complete: ${activeOnly.size} active rentals")
            
            // 更新激活租借ID
            updateActiveRentalId(activeOnly)
            
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being logged as a refresh
            // failure.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Refresh error")
            // On failure only the rental list is cleared. The snapshot, its sequence and the
            // active ID keep their previous values, so these flows can disagree until the next
            // publish.
            _activeRentals.value = emptyList()
        }
    }

    /**
     * 设置当前激活的租借，仅当该订单在激活列表中时生效
     */
    fun setActiveRental(orderNo: String) {
        val rentals = _activeRentals.value
        // Checked against the list at call time, so calling this before any refresh or update
        // leaves the ID unchanged.
        if (rentals.any { it.orderNo == orderNo }) {
            _activeRentalId.value = orderNo
            Timber.d("$TAG: Active rental set to: $orderNo")
        } else {
            Timber.w("$TAG: Rental not found: $orderNo")
        }
    }

    /**
     * 更新激活租借列表
     */
    fun updateActiveRentals(rentals: List<PowerBankRental>) {
        publishSnapshot(rentals)
        Timber.d("$TAG: updateActiveRentals size=${rentals.size} sequence=${_pollSnapshot.value.sequence}")

        // 更新激活租借ID
        updateActiveRentalId(rentals)
    }

    // 发布新快照（序号递增）并同步激活租借列表
    private fun publishSnapshot(rentals: List<PowerBankRental>) {
        // The sequence changes on every call, so each snapshot differs from the previous one and
        // is emitted even when the list is the same.
        val nextSequence = _pollSnapshot.value.sequence + 1L
        _pollSnapshot.value = VnPowerBankRentalPollSnapshot(
            rentals = rentals,
            sequence = nextSequence
        )
        _activeRentals.value = rentals
    }

    /**
     * 更新激活租借ID
     */
    private fun updateActiveRentalId(rentals: List<PowerBankRental>) {
        val currentId = _activeRentalId.value
        
        // 如果当前ID仍然有效，保持不变
        if (currentId != null && rentals.any { it.orderNo == currentId }) {
            return
        }
        
        // 否则使用第一个激活租借
        val newId = rentals.firstOrNull()?.orderNo
        // Writes and logs only on a real change.
        if (newId != currentId) {
            _activeRentalId.value = newId
            Timber.d("$TAG: Active rental ID updated: $currentId -> $newId")
        }
    }
}
