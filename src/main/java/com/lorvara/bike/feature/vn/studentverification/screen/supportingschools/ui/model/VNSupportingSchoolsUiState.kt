/*
 * Supporting-schools screen state. It starts loading with higher education selected, keeps every
 * loaded school, and exposes only those whose category matches the selection.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui.model

import com.lorvara.bike.feature.vn.studentverification.data.model.VNSupportingSchool
import com.lorvara.bike.feature.vn.studentverification.data.model.VNSupportingSchoolCategory

data class VNSupportingSchoolsUiState(
    val isLoading: Boolean = true,
    val selectedCategory: VNSupportingSchoolCategory = VNSupportingSchoolCategory.HIGHER_EDUCATION,
    val schools: List<VNSupportingSchool> = emptyList(),
) {
    /**
     * Recomputed on each read, so switching category needs no reload.
     */
    val visibleSchools: List<VNSupportingSchool>
        get() = schools.filter { it.category == selectedCategory }
}
