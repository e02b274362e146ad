/*
 * Holds the supporting-schools screen state, which starts in loading with higher-education
 * selected, and derives the shown schools from the full list.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.supportingschools.ui.model

import com.lorvara.bike.feature.hk.studentverification.data.model.SupportingSchool
import com.lorvara.bike.feature.hk.studentverification.data.model.SupportingSchoolCategory

data class SupportingSchoolsUiState(
    val isLoading: Boolean = true,
    val selectedCategory: SupportingSchoolCategory = SupportingSchoolCategory.HIGHER_EDUCATION,
    val schools: List<SupportingSchool> = emptyList(),
) {
    /**
     * Recomputed on every read; empty when no school matches the selected category.
     */
    val visibleSchools: List<SupportingSchool>
        get() = schools.filter { it.category == selectedCategory }
}
