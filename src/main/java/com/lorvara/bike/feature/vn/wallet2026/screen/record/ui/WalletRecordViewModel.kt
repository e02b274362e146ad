/*
 * Loads wallet history for three record kinds into one observable state and sends one-off events
 * to the screen. loadRecords picks a branch by WalletRecordType, cancels any load still running,
 * and fetches from the repository, running independent calls in parallel with async and merging
 * their Result values into uiState. The recharge list is paged: loadRecords resets it to page 1,
 * and loadNextRechargePage appends later pages only while the state says more exist, so
 * loadRecords must run first. Receipt export and paging failures are reported through the events
 * channel rather than through state.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.user.RechargeListItem
import com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds state for the wallet record screen; every repository call returns a Result, so most
 * failures arrive as values rather than exceptions.
 */
@HiltViewModel
class WalletRecordViewModel @Inject constructor(
    private val repository: VNWallet2026Repository,
) : ViewModel() {

    companion object {
        const val TAG = "VNWalletRecordViewModel"
        private const val RECHARGE_PAGE_SIZE = 20
        /**
         * Type strings passed to getUserRideCreditCriteria to choose which criteria list is
         * returned.
         */
        const val TYPE_PASS = "pass"
        const val TYPE_RIDE_TOKEN = "credit"
        const val TYPE_BALANCE = "money"
    }

    private val _uiState = MutableStateFlow(WalletRecordUiState())
    val uiState: StateFlow<WalletRecordUiState> = _uiState.asStateFlow()

    /**
     * Buffered channel so trySend from coroutines never suspends; receiveAsFlow delivers each
     * event to one collector only.
     */
    private val _events = Channel<WalletRecordEvent>(Channel.BUFFERED)
    val events: Flow<WalletRecordEvent> = _events.receiveAsFlow()

    /**
     * Last recharge page successfully loaded; it only advances on success, so a failed page is
     * requested again next time.
     */
    private var rechargePage = 1
    private var loadMoreJob: Job? = null
    private var loadJob: Job? = null

    fun loadRecords(type: WalletRecordType) {
        // Cancelling the previous load stops a slower, older response from overwriting the state
        // of a newly chosen type.
        loadJob?.cancel()
        // recordType is set before the fetch so loadNextRechargePage sees the new type at once and
        // refuses to page while isLoading is true.
        _uiState.update { it.copy(isLoading = true, errorMessage = null, recordType = type) }
        loadJob = viewModelScope.launch {
            try {
                when (type) {
                    WalletRecordType.TRANSACTION -> {
                        // A page-append still in flight would otherwise add old items to the
                        // freshly reset first page.
                        loadMoreJob?.cancel()
                        rechargePage = 1
                        val recharge = repository.getRechargeRecordList("1", RECHARGE_PAGE_SIZE.toString())
                        val list = recharge.getOrDefault(emptyList())
                        val err = if (recharge.isFailure) recharge.exceptionOrNull()?.message else null
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = err,
                                rechargeItems = list,
                                isLoadingMore = false,
                                hasMoreRecharge = recharge.isSuccess && list.size >= RECHARGE_PAGE_SIZE,
                            )
                        }
                    }
                    WalletRecordType.RIDE_TOKEN -> {
                        val availableDeferred = async { repository.getUserRideCreditCriteria(TYPE_RIDE_TOKEN) }
                        val usedDeferred = async { repository.getRideCreditList() }
                        val available = availableDeferred.await()
                        val used = usedDeferred.await()
                        val availableItems = available.getOrDefault(emptyList())
                        val usedItems = used.getOrDefault(emptyList())
                        // The error is shown only when both calls fail; if one fails, its list is
                        // simply empty and the other list is still shown.
                        val err = when {
                            available.isFailure && used.isFailure -> available.exceptionOrNull()?.message
                            else -> null
                        }
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = err,
                                availableItems = availableItems,
                                rideCreditUsedItems = usedItems,
                            )
                        }
                    }
                    WalletRecordType.BALANCE -> {
                        val availableDeferred = async { repository.getUserRideCreditCriteria(TYPE_BALANCE) }
                        val usedDeferred = async { repository.getBalanceUsedList() }
                        val userInfoDeferred = async { repository.getUserInfo() }
                        val available = availableDeferred.await()
                        val used = usedDeferred.await()
                        val userInfo = userInfoDeferred.await()
                        // A blank money string is stored as null, the same as a missing one.
                        val money = userInfo.getOrNull()?.money?.takeIf { it.isNotBlank() }
                        val availableItems = available.getOrDefault(emptyList())
                        val usedItems = used.getOrDefault(emptyList())
                        val err = when {
                            // As with ride tokens, the error appears only when all three calls
                            // fail, using the first message that is not null.
                            available.isFailure && used.isFailure && userInfo.isFailure ->
                                available.exceptionOrNull()?.message
                                    ?: used.exceptionOrNull()?.message
                                    ?: userInfo.exceptionOrNull()?.message
                            else -> null
                        }
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = err,
                                currentBalance = money,
                                availableItems = availableItems,
                                balanceUsedItems = usedItems,
                            )
                        }
                    }
                }
            } catch (c: CancellationException) {
                // Rethrown so cancellation from a newer loadRecords call ends this coroutine
                // instead of being reported as an error.
                throw c
            } catch (e: Exception) {
                Timber.e(e, "$TAG loadRecords exception type=$type")
                _uiState.update { it.copy(isLoading = false, errorMessage = e.message) }
            }
        }
    }

    /** 仅充值记录 Tab：拉取下一页并追加（跳过已有 id 的记录） */
    fun loadNextRechargePage() {
        val state = _uiState.value
        if (state.recordType != WalletRecordType.TRANSACTION) return
        // Guards against overlapping appends, paging during a full reload, and requests after a
        // short final page.
        if (state.isLoading || state.isLoadingMore || !state.hasMoreRecharge) return
        // Example: after page 1 loaded, nextPage is 2; rechargePage becomes 2 only inside
        // onSuccess.
        val nextPage = rechargePage + 1
        _uiState.update { it.copy(isLoadingMore = true) }
        loadMoreJob = viewModelScope.launch {
            repository.getRechargeRecordList(nextPage.toString(), RECHARGE_PAGE_SIZE.toString())
                .onSuccess { list ->
                    rechargePage = nextPage
                    _uiState.update { s ->
                        val existingIds = s.rechargeItems.mapNotNull { it.id }.toHashSet()
                        val merged = s.rechargeItems + list.filter { item ->
                            val id = item.id
                            // Items without an id are always appended; for example, existing ids
                            // {a, b} and a page of b, c give a, b, c.
                            id == null || id !in existingIds
                        }
                        s.copy(
                            isLoadingMore = false,
                            rechargeItems = merged,
                            hasMoreRecharge = list.size >= RECHARGE_PAGE_SIZE,
                        )
                    }
                }
                .onFailure { e ->
                    Timber.e(e, "$TAG loadNextRechargePage failed page=$nextPage")
                    // hasMoreRecharge is left as it was, so the same page can be requested again.
                    _uiState.update { it.copy(isLoadingMore = false) }
                    _events.trySend(WalletRecordEvent.LoadMoreFailed)
                }
        }
    }

    fun onExportReceiptClicked(item: RechargeListItem) {
        val receiptId = item.id?.takeIf { it.isNotBlank() } ?: return
        if (_uiState.value.isReceiptLoading) return
        _uiState.update { it.copy(isReceiptLoading = true) }
        // This job is not stored, so loadRecords does not cancel it.
        viewModelScope.launch {
            val result = repository.getReceipt(receiptId)
            // Cleared before looking at the result so that success and failure both release the
            // flag.
            _uiState.update { it.copy(isReceiptLoading = false) }
            result.onSuccess { receipt ->
                val url = receipt.url
                if (!url.isNullOrBlank()) {
                    _events.trySend(
                        WalletRecordEvent.OpenReceipt(
                            receiptId = receiptId,
                            url = url,
                            receiptNumber = receipt.receiptNumber,
                        ),
                    )
                } else {
                    // A receipt that loads but has no URL is reported the same way as a failed
                    // request.
                    _events.trySend(WalletRecordEvent.ReceiptFailed)
                }
            }
            result.onFailure { error ->
                Timber.w(error, "$TAG receipt unavailable id=$receiptId")
                _events.trySend(WalletRecordEvent.ReceiptFailed)
            }
        }
    }

    fun selectTab(tabIndex: Int) {
        // Only the tab index changes; no data is loaded here.
        _uiState.update { it.copy(selectedTab = tabIndex) }
    }

}
