/*
 * Holds the wallet record screen's state in one StateFlow and fills it from the repository for a
 * chosen record type. loadRecords first marks the state as loading and stores the type. In
 * viewModelScope it then fetches that type's data, running the ride-token and balance requests
 * side by side, and writes the lists, balance and any error back in one update. selectTab only
 * changes the selected tab and leaves the loaded data alone.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class WalletRecordViewModel @Inject constructor(
    private val repository: Wallet2026Repository,
) : ViewModel() {

    /**
     * Private mutable source. Every change goes through update, so each copy is applied against
     * the latest state.
     */
    private val _uiState = MutableStateFlow(WalletRecordUiState())
    val uiState: StateFlow<WalletRecordUiState> = _uiState.asStateFlow()

    fun loadRecords(type: WalletRecordType) {
        // The error is cleared and isLoading is set before the coroutine starts, so the UI shows
        // loading at once. Earlier lists stay in the state until this load replaces them.
        _uiState.update { it.copy(isLoading = true, errorMessage = null, recordType = type) }
        viewModelScope.launch {
            try {
                when (type) {
                    WalletRecordType.RIDE_TOKEN -> {
                        // Both requests start before either is awaited, so they run concurrently.
                        // Each yields a Result that is read without throwing.
                        val available = async { repository.getUserRideCreditCriteria(TYPE_RIDE_TOKEN) }
                        val used = async { repository.getRideCreditList() }
                        val availableResult = available.await()
                        val usedResult = used.await()
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                availableItems = availableResult.getOrDefault(emptyList()),
                                rideCreditUsedItems = usedResult.getOrDefault(emptyList()),
                                errorMessage = if (availableResult.isFailure && usedResult.isFailure) {
                                    // An error shows only when both calls failed. For example, if
                                    // only the used list fails, that list becomes empty and
                                    // errorMessage stays null.
                                    availableResult.exceptionOrNull()?.message
                                } else {
                                    null
                                },
                            )
                        }
                    }
                    WalletRecordType.BALANCE -> {
                        val available = async { repository.getUserRideCreditCriteria(TYPE_BALANCE) }
                        val used = async { repository.getBalanceUsedList() }
                        val user = async { repository.getUserInfo() }
                        val availableResult = available.await()
                        val usedResult = used.await()
                        val userResult = user.await()
                        // A missing user, a null money value or a blank string all leave
                        // currentBalance null.
                        val money = userResult.getOrNull()?.money?.takeIf { it.isNotBlank() }
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                availableItems = availableResult.getOrDefault(emptyList()),
                                balanceUsedItems = usedResult.getOrDefault(emptyList()),
                                currentBalance = money,
                                errorMessage = if (
                                    availableResult.isFailure &&
                                    usedResult.isFailure &&
                                    userResult.isFailure
                                ) {
                                    // All three failed here, so the first non-null message wins,
                                    // in request order.
                                    availableResult.exceptionOrNull()?.message
                                        ?: usedResult.exceptionOrNull()?.message
                                        ?: userResult.exceptionOrNull()?.message
                                } else {
                                    null
                                },
                            )
                        }
                    }
                    WalletRecordType.TRANSACTION -> {
                        // A single request with fixed arguments. A failure empties rechargeItems
                        // and its message becomes the error, while a success sets the error to
                        // null.
                        val result = repository.getRechargeRecordList("1", "20")
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                rechargeItems = result.getOrDefault(emptyList()),
                                errorMessage = result.exceptionOrNull()?.message,
                            )
                        }
                    }
                }
            } catch (throwable: CancellationException) {
                // Rethrown so that cancelling viewModelScope still stops the coroutine instead of
                // being reported as a load error.
                throw throwable
            } catch (throwable: Exception) {
                // Any other exception ends loading and shows its message. Lists already in the
                // state are kept.
                Timber.e(throwable, "WalletRecordViewModel loadRecords exception type=$type")
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = throwable.message,
                    )
                }
            }
        }
    }

    fun selectTab(tabIndex: Int) {
        // Does not reload, so the lists already loaded stay as they are.
        _uiState.update { it.copy(selectedTab = tabIndex) }
    }

    companion object {
        const val TAG = "WalletRecordViewModel"
        /**
         * Type keys passed to getUserRideCreditCriteria by the ride-token and balance branches.
         */
        const val TYPE_RIDE_TOKEN = "credit"
        const val TYPE_BALANCE = "money"
        const val TYPE_PASS = "pass"
    }
}
