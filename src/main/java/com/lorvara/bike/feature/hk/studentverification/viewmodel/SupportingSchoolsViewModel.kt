/*
 * Holds the supporting-schools screen state in one StateFlow that the UI collects. loadSchools
 * fetches the list from the repository on viewModelScope. selectCategory records the chosen
 * category independently of any load.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.studentverification.data.SupportingSchoolsRepository
import com.lorvara.bike.feature.hk.studentverification.data.model.SupportingSchoolCategory
import com.lorvara.bike.feature.hk.studentverification.screen.supportingschools.ui.model.SupportingSchoolsUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SupportingSchoolsViewModel @Inject constructor(
    private val repository: SupportingSchoolsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SupportingSchoolsUiState())
    val uiState: StateFlow<SupportingSchoolsUiState> = _uiState.asStateFlow()

    fun loadSchools() {
        viewModelScope.launch {
            // isLoading is raised before the suspend call so the UI can show progress, and update
            // copies the current state, so any schools and selectedCategory already held are kept
            // meanwhile.
            _uiState.update { it.copy(isLoading = true) }
            val schools = repository.getSupportingSchools()
            // Clears the loading flag and replaces the list in a single update, so the UI never
            // sees the new list while still marked as loading.
            _uiState.update { it.copy(isLoading = false, schools = schools) }
        }
    }

    fun selectCategory(category: SupportingSchoolCategory) {
        // Only selectedCategory changes here; no reload is triggered, and it may be called before,
        // during or after a load.
        _uiState.update { it.copy(selectedCategory = category) }
    }
}
