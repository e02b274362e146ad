/*
 * Publishes the student-plan screen state and the chosen package name as read-only state flows.
 * load sets Loading, then asks the repository for user info to decide whether the student offer is
 * verified, falling back to the user cached in shared preferences. It then fetches the student
 * plans and publishes Loaded, Unverified or Failed. select records a package name only for plans
 * that are not disabled, and it does not check which state has been loaded.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026PlanUiModel
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.StudentPlansUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** Student-plan page. */
@HiltViewModel
class Purchase2026StudentPlanListViewModel @Inject constructor(
    private val repository: Purchase2026PlanListRepository,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    private val _uiState = MutableStateFlow<StudentPlansUiState>(StudentPlansUiState.Idle)
    val uiState: StateFlow<StudentPlansUiState> = _uiState.asStateFlow()

    private val _selectedPackageName = MutableStateFlow<String?>(null)
    val selectedPackageName: StateFlow<String?> = _selectedPackageName.asStateFlow()

    /**
     * Fetches user info, then the student plans.
     * Verified when the user's student offer is set; without user info the cached user decides.
     */
    fun load() {
        viewModelScope.launch {
            _uiState.value = StudentPlansUiState.Loading
            // A thrown exception and a failed result both become null, so a user-info error never
            // stops the plan fetch.
            val user = runCatching { repository.getUserInfo().getOrNull() }.getOrNull()
            // Without a fetched user the cached flag decides; a fetched user whose flag is false
            // gives Unverified without reading the cache.
            val verified = user?.studentOffer ?: cachedStudentOffer()
            repository.getStudentPlans()
                .onSuccess { plans ->
                    _uiState.value = if (verified) StudentPlansUiState.Loaded(plans)
                    else StudentPlansUiState.Unverified(plans)
                }
                .onFailure { e ->
                    Timber.e(e, "Purchase2026 student plans failed")
                    // The exception message may be null, so Failed can carry no text.
                    _uiState.value = StudentPlansUiState.Failed(e.message)
                }
        }
    }

    fun select(plan: Purchase2026PlanUiModel) {
        // A tap on a disabled plan is ignored and leaves the previous selection in place.
        if (!plan.isDisabled) _selectedPackageName.value = plan.packageName
    }

    /**
     * A missing stored object, a flag that is not true, or any thrown error all give false.
     */
    private fun cachedStudentOffer(): Boolean =
        runCatching {
            SharedPrefsUtils.getObject(
                appContext,
                "com.lorvara.sharePrefs.user",
                User::class.java
            )?.studentOffer == true
        }.getOrNull() ?: false
}
