package com.lorvara.bike.feature.vn.powerbank.data

import android.content.Context
import android.content.SharedPreferences
import com.lorvara.bike.core.model.powerbank.PowerBankRental
import com.lorvara.bike.core.model.powerbank.PowerBankRentalStateResponse
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.service.PowerBankChargeStateDto
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * PowerBank Remote Data Source
 * 
 * Handles remote API calls for power bank rental operations.
 */
@Singleton
class PowerBankRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
    @ApplicationContext private val context: Context
) {
    
    companion object {
        private const val TAG = "PowerBankRemoteDataSource"
        
        // SharedPreferences keys for local storage
        private const val POWERBANK_PREFS_NAME = "powerbank"
        private const val KEY_IS_RENTING = "is_renting"
        private const val KEY_CURRENT_ORDER_NO = "current_order_no"
    }
    
    /**
     * Get rental state for a specific order.
     * 
     * @param orderNo The order number to query
     * @return PowerBankRentalStateResponse with charge state, or empty if failed
     */
    suspend fun getPowerBankRentalState(orderNo: String): PowerBankRentalStateResponse {
        // A blank order number returns an empty response without a network call, unlike null,
        // which queries all rentals.
        if (orderNo.isBlank()) {
            return PowerBankRentalStateResponse()
        }
        return fetchChargeState(orderNo)
    }

    /**
     * Get all active rentals for the current user (no order filter).
     */
    suspend fun getAllActivePowerBankRentals(): PowerBankRentalStateResponse {
        // A null order number sends the request with no order filter.
        return fetchChargeState(orderNo = null)
    }

    private suspend fun fetchChargeState(orderNo: String?): PowerBankRentalStateResponse {
        return try {
            val response = locoApi.powerBank.getChargeState(orderNo = orderNo)
            val body = response.body()
            // A backend status other than 1 counts as failure; curtime is still kept when a body
            // arrived.
            if (!response.isSuccessful || body == null || body.status != 1) {
                Timber.w("$TAG: fetchChargeState failed, code=${response.code()}, status=${body?.status}, orderNo=$orderNo")
                return PowerBankRentalStateResponse(currentTime = body?.curtime ?: 0L, rentals = emptyList())
            }
            // Only active rentals are returned; a null data list yields an empty list.
            val rentals = body.data?.map { mapChargeStateDtoToRental(it) }?.filter { it.isActive } ?: emptyList()
            PowerBankRentalStateResponse(currentTime = body.curtime ?: 0L, rentals = rentals)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: fetchChargeState error, orderNo=$orderNo")
            // Any exception is turned into a default response, so callers never see it thrown.
            PowerBankRentalStateResponse()
        }
    }
    
    /**
     * Check whether the local store has an active rental record:
     * `is_renting=true` together with a non-blank `current_order_no`.
     */
    fun hasActiveRentalInLocalStore(): Boolean {
        val prefs = getPowerBankPreferences()
        val isRenting = prefs.getBoolean(KEY_IS_RENTING, false)
        val currentOrderNo = prefs.getString(KEY_CURRENT_ORDER_NO, null)

        // Both the renting flag and a non-blank order number are required; either alone is not an
        // active rental.
        return isRenting && !currentOrderNo.isNullOrBlank()
    }

    /**
     * Return the current order number stored locally (SP) when `is_renting=true`
     * and the order number is not blank, otherwise null.
     */
    fun getLocalActiveRentalOrderNo(): String? {
        val prefs = getPowerBankPreferences()
        val isRenting = prefs.getBoolean(KEY_IS_RENTING, false)
        val currentOrderNo = prefs.getString(KEY_CURRENT_ORDER_NO, null)
        // Same rule as hasActiveRentalInLocalStore, but yields the stored order number instead of
        // a flag.
        return if (currentOrderNo != null && isRenting && !currentOrderNo.isBlank()) currentOrderNo else null
    }
    
    /**
     * Get power bank SharedPreferences
     */
    private fun getPowerBankPreferences(): SharedPreferences {
        return context.getSharedPreferences(POWERBANK_PREFS_NAME, Context.MODE_PRIVATE)
    }
    
    /**
     * Map DTO from getChargeState API to domain PowerBankRental.
     */
    private fun mapChargeStateDtoToRental(dto: PowerBankChargeStateDto): PowerBankRental {
        // Null string fields become empty strings; the other fields pass through unchanged.
        return PowerBankRental(
            orderNo = dto.orderNo ?: "",
            slotId = dto.slotId,
            status = dto.status,
            paid = dto.paid,
            amount = dto.amount,
            startTime = dto.startTime ?: "",
            endTime = dto.endTime ?: "",
            charge = dto.charge ?: "",
            perm = dto.perm ?: "",
            deviceId = dto.powerBankId ?: "",
            cabinetName = dto.title ?: ""
        )
    }
}
