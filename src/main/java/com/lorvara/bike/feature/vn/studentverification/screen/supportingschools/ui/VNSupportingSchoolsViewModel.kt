/*
 * Holds the supporting-schools screen state in one StateFlow. loadSchools fills the school list
 * from the repository. selectCategory only changes which category the state shows, and the
 * filtering is left to the state itself.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.studentverification.data.model.VNSupportingSchoolCategory
import com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui.model.VNSupportingSchoolsUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VNSupportingSchoolsViewModel @Inject constructor(
    private val repository: VNSupportingSchoolsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(VNSupportingSchoolsUiState())
    val uiState: StateFlow<VNSupportingSchoolsUiState> = _uiState.asStateFlow()

    /**
     * Each call launches its own coroutine. It sets isLoading before the fetch and clears it in
     * the same update that stores the result.
     */
    fun loadSchools() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val schools = repository.getSupportingSchools()
            _uiState.update { it.copy(isLoading = false, schools = schools) }
        }
    }

    fun selectCategory(category: VNSupportingSchoolCategory) {
        // Needs no fetch: schools stays as loaded, and visibleSchools recomputes from the new
        // category.
        _uiState.update { it.copy(selectedCategory = category) }
    }
}
