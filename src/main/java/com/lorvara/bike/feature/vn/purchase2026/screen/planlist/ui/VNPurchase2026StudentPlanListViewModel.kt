/*
 * Exposes a student plan list screen's state as two StateFlows: the load outcome and the selected
 * package name. load() asks the repository for the user's student flag (falling back to a cached
 * User in shared prefs), then fetches the plans. The same plan list ends up in Loaded or
 * Unverified depending on that flag, or the screen gets Failed with the error message. Selection
 * is kept apart from the plans, so load() clears a selection that no longer points at an enabled
 * plan, and select() ignores disabled plans.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model.VNPurchase2026PlanUiModel
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model.VNStudentPlansUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNPurchase2026StudentPlanListViewModel @Inject constructor(
    private val repository: VNPurchase2026PlanListRepository,
    @ApplicationContext private val appContext: Context,
) : ViewModel() {

    /**
     * Starts as Idle and changes only inside load(), moving through Loading to Loaded, Unverified
     * or Failed.
     */
    private val _uiState = MutableStateFlow<VNStudentPlansUiState>(VNStudentPlansUiState.Idle)
    val uiState: StateFlow<VNStudentPlansUiState> = _uiState.asStateFlow()

    /**
     * Holds the packageName of the chosen plan, or null when nothing is selected.
     */
    private val _selectedPackageName = MutableStateFlow<String?>(null)
    val selectedPackageName: StateFlow<String?> = _selectedPackageName.asStateFlow()

    fun load() {
        // Returns early while the state is already Loading, so a second load is not started on top
        // of one that has published Loading.
        if (_uiState.value is VNStudentPlansUiState.Loading) return
        viewModelScope.launch {
            _uiState.value = VNStudentPlansUiState.Loading

            // Resolve student verification (prefer fresh server flag; fall back to the cached prefs).
            val fromServer = repository.getStudentUserInfo().getOrNull()?.studentOffer
            // fromServer is null when the user-info call fails or gives no flag, and only then is
            // the cached value used.
            val isStudentVerified = fromServer ?: cachedStudentOffer()

            val plansResult = repository.getStudentPlans()
            plansResult.fold(
                onSuccess = { plans ->
                    // Drop a stale selection that is no longer selectable.
                    val current = _selectedPackageName.value
                    if (current != null && plans.none { it.packageName == current && !it.isDisabled }) {
                        _selectedPackageName.value = null
                    }
                    _uiState.value = if (isStudentVerified) {
                        VNStudentPlansUiState.Loaded(plans)
                    } else {
                        VNStudentPlansUiState.Unverified(plans)
                    }
                },
                onFailure = { error ->
                    Timber.e(error, "Purchase2026 student plans failed")
                    _uiState.value = VNStudentPlansUiState.Failed(error.message)
                },
            )
        }
    }

    fun select(plan: VNPurchase2026PlanUiModel) {
        if (plan.isDisabled) return
        _selectedPackageName.value = plan.packageName
    }

    private fun cachedStudentOffer(): Boolean {
        return try {
            // Yields true only when a stored User exists and its studentOffer is true; a missing
            // object, a null flag or any thrown error gives false.
            SharedPrefsUtils.getObject(appContext, "com.lorvara.sharePrefs.user", User::class.java)?.studentOffer == true
        } catch (t: Throwable) {
            false
        }
    }
}
